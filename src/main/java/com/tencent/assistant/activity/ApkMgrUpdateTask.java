package com.tencent.assistant.activity;

class ApkMgrUpdateTask implements Runnable {

    final ApkMgrActivity activity;

    ApkMgrUpdateTask(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void run() {
        // Only stops the progress animation; the scan state is left as it is.
        this.activity.scanningView.stopAnimation();
    }
}
