package com.tencent.assistant.activity;

class ApkMgrVideoPlayTask implements Runnable {

    final int mode;
    final ApkMgrActivity activity;

    ApkMgrVideoPlayTask(ApkMgrActivity apkMgrActivity, int i) {
        this.activity = apkMgrActivity;
        this.mode = i;
    }

    @Override
    public void run() {
        // The scan is marked finished for every mode; only mode 1 also runs the closing rotation.
        this.activity.scanFinished = true;
        if (this.mode == 1) {
            this.activity.scanningView.rotateTo(360.0f, new ApkMgrVideoPlayCallback(this));
        }
    }
}
