package com.tencent.assistantv2.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the right bubble of the manage tab's score circle once it has faded out.
 */
class BubbleFadeOutListener implements Animation.AnimationListener {

    final AssistantTabActivity activity;

    BubbleFadeOutListener(AssistantTabActivity activity) {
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
        this.activity.bubbleImageRight.setVisibility(View.INVISIBLE);
    }
}
