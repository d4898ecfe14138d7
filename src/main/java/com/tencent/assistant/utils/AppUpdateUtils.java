package com.tencent.assistant.utils;

import com.tencent.assistant.SettingsManager;

/**
 * Forgets the newest version of this app the server offered, once this app's own version changed.
 */
public class AppUpdateUtils {

    public static void resetUpdateState() {
        SettingsManager.getInstance().saveValue("update_newest_versioncode", 0);
    }
}
