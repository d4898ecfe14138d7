package com.tencent.assistant.component;

import android.view.animation.Animation;

/**
 * Ends the quick entrance's bobbing notice: once it has played, the icon is left still.
 */
class NotifyAnimationListener implements Animation.AnimationListener {
    final QuickEntranceView view;

    NotifyAnimationListener(QuickEntranceView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation was set, not started, on the icon; clearing it stops it being replayed
        // when the icon is laid out again.
        animation.setAnimationListener(null);
        animation.reset();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
