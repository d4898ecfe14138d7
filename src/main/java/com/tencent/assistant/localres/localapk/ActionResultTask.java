package com.tencent.assistant.localres.localapk;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Tells a listener how an install asked through the scan service ended.
 */
class ActionResultTask implements CallbackHelper.Caller<LocalApkListener> {
    final LocalApkLoader loader;
    final int resultCode;
    final String apkPath;
    final LocalApkInfo apk;

    ActionResultTask(LocalApkLoader loader, int resultCode, String apkPath, LocalApkInfo apk) {
        this.loader = loader;
        this.resultCode = resultCode;
        this.apkPath = apkPath;
        this.apk = apk;
    }

    @Override
    public void call(LocalApkListener listener) {
        listener.onInstallResult(resultCode, apkPath, apk);
    }
}
