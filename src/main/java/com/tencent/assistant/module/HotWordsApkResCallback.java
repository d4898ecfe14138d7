package com.tencent.assistant.module;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * Removes an app that was just installed or removed from the hot-word pools.
 */
class HotWordsApkResCallback extends ApkResCallback.Stub {
    final AppSearchHotWordsEngine engine;

    HotWordsApkResCallback(AppSearchHotWordsEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onInstalledApkDataChanged(LocalApkInfo info, int changeType, boolean replaced) {
        engine.onLocalApkChanged(info);
    }
}
