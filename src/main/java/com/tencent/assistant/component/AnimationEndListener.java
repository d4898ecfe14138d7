package com.tencent.assistant.component;

import android.view.animation.Animation;

/**
 * Animation listener for subclasses that only act when the animation ends.
 */
abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
