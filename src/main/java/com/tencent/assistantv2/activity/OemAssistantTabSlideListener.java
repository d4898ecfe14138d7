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
        this.activity.progressImage.clearAnimation();
        // Once the slide completes, the reached score becomes the start of the next one.
        this.activity.targetProgress = this.activity.progressValue;
    }

    @Override
    public void onUpdate(float p) {
        // Each frame's progress value is shown as the score.
        this.activity.showScore(p);
    }
}
