/*
 * Property-animator listener for the container view that ties start and end events to the
 * container's state. At start it reports onShow and then starts the middle container's entry
 * animation. At end it marks the animation finished, resets the top container and reports onHide.
 */
package com.tencent.assistantv2.component;

import android.animation.Animator;

/**
 * 属性动画监听
 */
class ContainViewAnimatorListener implements Animator.AnimatorListener {
    final TxManagerCommContainView view;
    final AnimationEndCallback callback;

    ContainViewAnimatorListener(TxManagerCommContainView view, AnimationEndCallback callback)
    {
        this.view = view;
        this.callback = callback;
    }

    public void onAnimationCancel(Animator animation)
    {
    }

    public void onAnimationEnd(Animator animation)
    {
        this.view.animationFinished = true;
        if (this.view.animationFinished)
            this.view.resetTopContainView();
        if (this.callback != null)
            this.callback.onHide();
    }

    public void onAnimationRepeat(Animator animation)
    {
    }

    public void onAnimationStart(Animator animation)
    {
        // onShow is called before animateMiddleIn, so the callback sees the show before the middle
        // container moves.
        if (this.callback != null)
            this.callback.onShow();
        this.view.animateMiddleIn();
    }
}
