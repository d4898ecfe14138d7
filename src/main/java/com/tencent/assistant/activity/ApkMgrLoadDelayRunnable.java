/*
 * A delayed task that ApkMgrLoadCallback posts when a scan finishes in under 1.2 seconds. When it
 * runs, it draws the saved APK list with the saved refresh flag, the same way the immediate path
 * does.
 */
package com.tencent.assistant.activity;

import java.util.List;

class ApkMgrLoadDelayRunnable implements Runnable {

    final List apkInfos;
    final boolean refreshFlag;
    final ApkMgrLoadCallback callback;

    ApkMgrLoadDelayRunnable(ApkMgrLoadCallback apkMgrLoadCallback, List list, boolean z) {
        this.callback = apkMgrLoadCallback;
        this.apkInfos = list;
        this.refreshFlag = z;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.activity.updateView(this.apkInfos, false, this.refreshFlag, 1, true);
    }
}
