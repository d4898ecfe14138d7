package com.tencent.assistant.module.update;

import com.tencent.assistant.localres.callback.LocalApkCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * Keeps this app's own package info on UpdateEngine for the self-update request.
 */
class SelfInfoCallback implements LocalApkCallback {
    final UpdateEngine engine;

    SelfInfoCallback(UpdateEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onLoaded(LocalApkInfo info) {
        if (info != null) {
            engine.selfInfo = info;
        }
    }
}
