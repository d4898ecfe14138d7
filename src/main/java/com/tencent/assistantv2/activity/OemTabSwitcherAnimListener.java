package com.tencent.assistantv2.activity;

import android.view.animation.Animation;

/**
 * Keeps the score switcher from switching again while its in-animation runs.
 */
class OemTabSwitcherAnimListener implements Animation.AnimationListener {

    final OemAssistantTabActivity activity;

    OemTabSwitcherAnimListener(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    /**
     * switcherEnabled stays false from start to end. Repeats leave it unchanged.
     */
    public void onAnimationEnd(Animation animation) {
        this.activity.switcherEnabled = true;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        this.activity.switcherEnabled = false;
    }
}
