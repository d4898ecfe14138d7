package com.tencent.assistantv2.activity;

import com.tencent.assistantv2.component.FloatAnimationListener;

class OemAssistantTabSlideListener implements FloatAnimationListener
{
    final OemAssistantTabActivity activity;

    OemAssistantTabSlideListener(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd() {
        this.activity.slideView.clearAnimation();
        // Once the slide completes, the reached target becomes the last position.
        this.activity.lastPosition = this.activity.targetPosition;
    }

    @Override
    public void onUpdate(float p) {
        // Each frame's progress value goes to access$3500.
        OemAssistantTabActivity.access$3500(this.activity, p);
    }
}
