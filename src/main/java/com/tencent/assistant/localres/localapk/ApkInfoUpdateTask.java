package com.tencent.assistant.localres.localapk;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Tells a listener about one APK file the scan read.
 */
class ApkInfoUpdateTask implements CallbackHelper.Caller<LocalApkListener> {
    final LocalApkLoader loader;
    final LocalApkInfo apk;

    ApkInfoUpdateTask(LocalApkLoader loader, LocalApkInfo apk) {
        this.loader = loader;
        this.apk = apk;
    }

    @Override
    public void call(LocalApkListener listener) {
        listener.onApkLoaded(apk);
    }
}
