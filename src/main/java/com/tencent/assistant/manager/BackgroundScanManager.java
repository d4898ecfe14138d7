/*
 * Keeps the state for background scan prompts in SettingsManager: the last package count found and
 * the time of the last notification. canPush uses that time to allow at most one push every two
 * days while the push switch is on.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.utils.XLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BackgroundScanManager {

    private static BackgroundScanManager instance = new BackgroundScanManager();

    private boolean finished = false;

    int counter = 0;

    LocalApkFilesCallback scanCallback = new ScanFinishListener(this);

    /**
     * Static entry that forwards to updatePackageNum on the given manager.
     */
    static void doUpdatePackageNum(BackgroundScanManager manager, int num) {
        manager.updatePackageNum(num);
    }

    private BackgroundScanManager() {
    }

    void updatePackageNum(int i) {
        SettingsManager instance = SettingsManager.getInstance();
        instance.saveValue("key_background_scan_package_num", Integer.valueOf(i));
        XLog.d("BackgroundScan", "updatePackageNum num = " + i);
    }

    public static boolean canPush() {
        boolean z = false;
        if (!SettingsManager.getInstance().isPhoneManagerPushPrompt()) {
            XLog.d("BackgroundScan", "canPush, push switch has been closed !");
            return false;
        }
        // Never notified reads as 0, so the gap is huge and the push is allowed. A push one day
        // ago gives a gap of 86400000 ms and is refused. abs also lets a stored time more than 48
        // hours in the future pass.
        long lastPushTime = SettingsManager.getInstance().getLong("key_background_last_notify_time", 0L);
        // at most one notification every two days
        if (Math.abs(System.currentTimeMillis() - lastPushTime) > 172800000L) {
            z = true;
        }
        XLog.d("BackgroundScan", "canPush = " + z + ", lastPushTime = " + formatTime(lastPushTime));
        return z;
    }

    public static void updateNotificationTime(String message) {
        XLog.i("BackgroundScan", "updateNotificationTime = " + message);
        SettingsManager.getInstance().saveValue("key_background_last_notify_time", Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Used only for log output. A new formatter is built per call, in the default locale.
     */
    public static String formatTime(long lastPushTime) {
        return new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.getDefault()).format(new Date(lastPushTime));
    }
}
