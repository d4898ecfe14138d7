package com.tencent.assistant.manager;

/**
 * Remembers which app the user last asked to uninstall, by name and package.
 */
public class UninstallTracker {
    private static UninstallTracker instance;
    private volatile String appName;
    private volatile String packageName;

    public static synchronized UninstallTracker getInstance() {
        if (instance == null) {
            instance = new UninstallTracker();
        }
        return instance;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
