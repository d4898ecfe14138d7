package com.tencent.assistant.utils;

import com.tencent.assistant.module.update.AppUpdateInfoEngine;

/**
 * Install state of an app named by a push message.
 */
public class MiscUtil {

    public static final int STATE_NOT_INSTALLED = 0;
    public static final int STATE_UPDATABLE = 1;
    public static final int STATE_INSTALLED = 4;

    public static boolean isAppInstalled(String packageName, int versionCode) {
        return AppStateUtils.isInstalled(packageName, versionCode);
    }

    /** 0 when not installed, 1 when installed with an update waiting, 4 when installed and current. */
    public static int getAppState(String packageName, long appId) {
        if (!AppStateUtils.isInstalled(packageName, 0)) {
            return STATE_NOT_INSTALLED;
        }
        return AppUpdateInfoEngine.getInstance().getUpdateInfo(packageName) != null ? STATE_UPDATABLE : STATE_INSTALLED;
    }
}
