package com.tencent.assistant.activity;

import com.tencent.assistantv2.component.AnimationEndCallback;

/**
 * Keeps the list item animation in step with the result animation: it starts with it and ends with
 * it.
 */
class ApkMgrAdapterCallback implements AnimationEndCallback {

    final ApkMgrVideoPlayCallback callback;

    ApkMgrAdapterCallback(ApkMgrVideoPlayCallback apkMgrVideoPlayCallback) {
        this.callback = apkMgrVideoPlayCallback;
    }

    @Override
    public void onShow() {
        this.callback.task.activity.resultListView.adapter.onAnimationStart();
    }

    @Override
    public void onHide() {
        this.callback.task.activity.resultListView.adapter.onAnimationEnd();
    }
}
