package com.tencent.assistantv2.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the score switcher from switching again while its in-animation runs.
 */
class OemTabSwitcherAnimListener implements Animation.AnimationListener {

    final OemAssistantTabActivity activity;

    OemTabSwitcherAnimListener(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.switcherEnabled = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.switcherEnabled = true;
    }
}
