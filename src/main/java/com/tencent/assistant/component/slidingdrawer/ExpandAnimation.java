package com.tencent.assistant.component.slidingdrawer;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a drawer from nothing to the height given in its tag, then shows its content, lets the
 * layout scroll and scrolls the opened group to the top.
 */
class ExpandAnimation extends Animation implements Animation.AnimationListener {
    final SlidingDrawerFrameLayout frameLayout;
    final View view;
    final int targetHeight;

    ExpandAnimation(SlidingDrawerFrameLayout frameLayout, View view, int duration) {
        this.frameLayout = frameLayout;
        this.view = view;
        this.targetHeight = view.getTag() instanceof Integer ? (Integer) view.getTag() : 0;
        setDuration(duration);
        setAnimationListener(this);
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.getLayoutParams().height = targetHeight;
        view.requestLayout();
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ((ViewGroup) view).getChildAt(0).setVisibility(View.VISIBLE);
        }
        frameLayout.animating = false;
        if (frameLayout.scrollView != null) {
            frameLayout.scrollView.setScrollFlag(true);
        }
        frameLayout.handler.sendEmptyMessage(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
