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
    public void onAnimationEnd(Animation arg0) {
        this.activity.switcherEnabled = true;
    }

    public void onAnimationRepeat(Animation arg0) {
    }

    public void onAnimationStart(Animation arg0) {
        this.activity.switcherEnabled = false;
    }
}
