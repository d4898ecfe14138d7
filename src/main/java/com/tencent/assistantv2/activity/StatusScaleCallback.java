package com.tencent.assistantv2.activity;

import android.view.animation.Transformation;

import com.tencent.assistantv2.component.ScaleAnimationCallback;

/**
 * Keeps the score hint away while the clean view scales in or out, and lets it back once the view settles.
 */
class StatusScaleCallback implements ScaleAnimationCallback {

    final AssistantTabActivity activity;

    StatusScaleCallback(AssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.canShowScore = false;
    }

    @Override
    public void onUpdate(float f, Transformation transformation) {
        this.activity.canShowScore = f >= 1f;
    }

    @Override
    public void onEnd() {
        this.activity.canShowScore = true;
    }
}
