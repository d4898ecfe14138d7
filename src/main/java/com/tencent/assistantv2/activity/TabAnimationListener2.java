package com.tencent.assistantv2.activity;

import android.view.animation.Animation;

class TabAnimationListener2 implements Animation.AnimationListener {

    final OemAssistantTabActivity activity;

    TabAnimationListener2(OemAssistantTabActivity activity) {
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
