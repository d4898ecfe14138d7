package com.tencent.assistantv2.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the bubble the clean animation swept away once that animation ends.
 */
class OemTabHideBubbleAnimListener implements Animation.AnimationListener {

    final OemAssistantTabActivity activity;

    OemTabHideBubbleAnimListener(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.leftBubble.setVisibility(View.GONE);
    }
}
