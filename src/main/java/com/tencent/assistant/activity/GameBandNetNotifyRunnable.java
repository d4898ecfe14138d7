/*
 * Runs on the main thread, posted by GameBandNetApkResCallback, and redraws the owning
 * SlotActivity's list so install states refresh.
 */
package com.tencent.assistant.activity;

class GameBandNetNotifyRunnable implements Runnable {
    final GameBandNetApkResCallback callback;

    GameBandNetNotifyRunnable(GameBandNetApkResCallback gameBandNetApkResCallback) {
        this.callback = gameBandNetApkResCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.fragment.adapter.notifyDataSetChanged();
    }
}
