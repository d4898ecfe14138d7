package com.tencent.assistantv2.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the left bubble of the manage tab's score circle as it starts fading in.
 */
class BubbleFadeInListener implements Animation.AnimationListener {

    final AssistantTabActivity activity;

    BubbleFadeInListener(AssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.bubbleImageLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
