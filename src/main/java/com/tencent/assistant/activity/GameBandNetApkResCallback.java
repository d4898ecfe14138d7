/*
 * Relays installed-APK changes to SlotActivity by posting a redraw of its list adapter to the main
 * thread.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ThreadHandlers;

class GameBandNetApkResCallback extends ApkResCallback.Stub {
    final SlotActivity fragment;

    GameBandNetApkResCallback(SlotActivity slotActivity) {
        this.fragment = slotActivity;
    }

    @Override // com.tencent.assistant.localres.callback.ApkResCallback.Stub
    public void onInstalledApkDataChanged(LocalApkInfo localApkInfo, int i) {
        // The changed APK and the int are not read; posting to the main handler matters because
        // the callback's thread is not fixed here and adapters must be notified on the UI thread.
        ThreadHandlers.getMainHandler().post(new GameBandNetNotifyRunnable(this));
    }
}
