package com.tencent.assistant.utils;

/**
 * Answers whether an app is installed on this device.
 */
public class AppStateUtils {

    /** True when the package is installed at {@code versionCode} or newer. */
    public static boolean isInstalled(String packageName, int versionCode) {
        return ApkUtil.isPackageVersionAtLeast(packageName, versionCode);
    }
}
