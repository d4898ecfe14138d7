package com.tencent.assistant.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers, in start order, the apps the user chose to uninstall from the installed-app list:
 * their names and their package names.
 */
public class UninstallRecordManager {
    private static UninstallRecordManager instance;

    private final List<String> appNames = new ArrayList<String>();
    private final List<String> packageNames = new ArrayList<String>();

    public static synchronized UninstallRecordManager getInstance() {
        if (instance == null) {
            instance = new UninstallRecordManager();
        }
        return instance;
    }

    public synchronized void recordAppName(String appName) {
        appNames.add(appName);
    }

    public synchronized void recordPackageName(String packageName) {
        packageNames.add(packageName);
    }
}
