package com.tencent.assistant.activity;

class ApkMgrReloadTask implements Runnable {

    final ApkMgrActivity activity;

    ApkMgrReloadTask(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void run() {
        // This has the same body as ApkMgrUpdateTask: it only stops the progress animation.
        this.activity.scanningView.stopAnimation();
    }
}
