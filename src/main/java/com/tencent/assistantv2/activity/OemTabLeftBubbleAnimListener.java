package com.tencent.assistantv2.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the left bubble of the score circle as it starts fading in.
 */
class OemTabLeftBubbleAnimListener implements Animation.AnimationListener {

    final OemAssistantTabActivity activity;

    OemTabLeftBubbleAnimListener(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.leftBubble.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
