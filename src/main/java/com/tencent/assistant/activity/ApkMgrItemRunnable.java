/*
 * Deletes one local APK through the activity's loader. ApkMgrHandler starts it on a worker thread
 * for message 110002 and reaches the activity through the handler field.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.model.LocalApkInfo;

class ApkMgrItemRunnable implements Runnable {

    final LocalApkInfo apkInfo;
    final ApkMgrHandler handler;

    ApkMgrItemRunnable(ApkMgrHandler apkMgrHandler, LocalApkInfo localApkInfo) {
        this.handler = apkMgrHandler;
        this.apkInfo = localApkInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.handler.activity.localApkLoader.deleteApk(this.apkInfo);
    }
}
