/*
 * A delayed task that ApkMgrLoadCallback posts after a non-zero load status; it resets the
 * activity's space hint to 0.
 */
package com.tencent.assistant.activity;

class ApkMgrLoadFallbackRunnable implements Runnable {

    final ApkMgrLoadCallback callback;

    ApkMgrLoadFallbackRunnable(ApkMgrLoadCallback apkMgrLoadCallback) {
        this.callback = apkMgrLoadCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.activity.updateSpaceHint(0, false);
    }
}
