package com.tencent.assistantv2.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the right bubble of the score circle once it has faded out.
 */
class OemTabRightBubbleAnimListener implements Animation.AnimationListener {

    final OemAssistantTabActivity activity;

    OemTabRightBubbleAnimListener(OemAssistantTabActivity activity) {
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
        this.activity.rightBubble.setVisibility(View.INVISIBLE);
    }
}
