package com.tencent.assistant.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;

/**
 * Answers whether an app is installed on this device.
 */
public class AppStateUtils {

    /** True when the package is installed at {@code versionCode} or newer. */
    public static boolean isInstalled(String packageName, int versionCode) {
        if (packageName == null) {
            return false;
        }
        try {
            PackageInfo info = AstApp.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
