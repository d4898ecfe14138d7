package com.tencent.assistantv2.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the bubble the clean animation swept away once that animation ends.
 */
class CleanStartAnimListener implements Animation.AnimationListener {

    final AssistantTabActivity activity;

    CleanStartAnimListener(AssistantTabActivity activity) {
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
        this.activity.bubbleImageLeft.setVisibility(View.GONE);
    }
}
