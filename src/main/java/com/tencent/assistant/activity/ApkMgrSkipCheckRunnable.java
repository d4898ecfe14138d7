/*
 * Checks the local APK records from ApkResourceManager for any entry last launched at least 30
 * days before today's start, and sets the activity's needOpenInstalled flag if one is found. It
 * then always posts 110010 so ApkMgrHandler marks the skip check as finished.
 */
package com.tencent.assistant.activity;

import android.os.Message;

import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.XLog;

import java.util.Iterator;
import java.util.List;

class ApkMgrSkipCheckRunnable implements Runnable {

    final ApkMgrActivity activity;

    ApkMgrSkipCheckRunnable(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        List<LocalApkInfo> localApkInfos = ApkResourceManager.getInstance().getLocalApkInfos();
        if (localApkInfos != null && localApkInfos.size() > 0) {
            long todayStartMillis = DateUtils.getTodayStartMillis();
            Iterator<LocalApkInfo> it = localApkInfos.iterator();
            // look for an app that was last launched 30 or more days ago
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                LocalApkInfo next = it.next();
                // Entries with a launch time of 0 are skipped, and the loop stops at the first
                // match. Example: a launch 45 days before today's start gives 45, which is not
                // below 30, so the flag is set.
                if (!(next.mLastLaunchTime == 0 || DateUtils.daysBetween(next.mLastLaunchTime, todayStartMillis) < 30)) {
                    this.activity.needOpenInstalled = true;
                    break;
                }
            }
        }
        // This is sent on every path, including a null or empty list, so the handler's flag is set
        // even when nothing was checked.
        Message obtainMessage = this.activity.apkHandler.obtainMessage(110010);
        this.activity.apkHandler.sendMessage(obtainMessage);
        XLog.i("ApkMgrActivity", "isSkipToInstalledAppManager in ApkMgrActivity");
    }
}
