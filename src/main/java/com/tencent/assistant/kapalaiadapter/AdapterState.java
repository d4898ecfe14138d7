package com.tencent.assistant.kapalaiadapter;

/**
 * Whether the device's home screen is a stock Android launcher, whose shortcut store the code reads
 * directly; otherwise LauncherAdapter finds the store of the launcher in use.
 */
public class AdapterState {

    public static boolean isAdapted = isStockLauncher(LauncherAdapter.getHomePackage());

    static boolean isStockLauncher(String homePackage) {
        return "com.android.launcher".equals(homePackage) || "com.android.launcher2".equals(homePackage);
    }
}
