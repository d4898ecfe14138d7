/*
 * Animation listener for the container view: when a view animation ends it marks the container's
 * animation as finished, resets its top container, and then tells the optional callback that the
 * container is hidden.
 */
package com.tencent.assistantv2.component;

import android.view.animation.Animation;

/**
 * 动画Listener
 */
class ContainViewAnimationListener
        implements Animation.AnimationListener
{
    final TxManagerCommContainView view;
    final AnimationEndCallback callback;

    ContainViewAnimationListener(TxManagerCommContainView view, AnimationEndCallback callback)
    {
        this.view = view;
        this.callback = callback;
    }

    public void onAnimationEnd(Animation animation)
    {
        // The flag is set before the reset so that resetTopContainView already sees the animation
        // as finished.
        this.view.animationFinished = true;
        if (this.view.animationFinished)
            this.view.resetTopContainView();
        // A null callback is allowed, and the reset still happens first.
        if (this.callback != null)
            this.callback.onHide();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
