package com.tencent.assistant.activity;

import com.tencent.assistantv2.component.ProgressResultCallback;

class ApkMgrVideoPlayCallback implements ProgressResultCallback {

    final ApkMgrVideoPlayTask task;

    ApkMgrVideoPlayCallback(ApkMgrVideoPlayTask apkMgrVideoPlayTask) {
        this.task = apkMgrVideoPlayTask;
    }

    @Override
    public void onConfirm() {
        // Once the rotation to 360 degrees confirms, the result animation starts and drives the
        // list item animations.
        this.task.activity.containerView.playResultAnimation(new ApkMgrAdapterCallback(this));
    }
}
