package com.tencent.assistant.component.slidingdrawer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks the open drawer to nothing, then marks no group open and scrolls the layout back to the
 * top with scrolling turned off.
 */
class CollapseAnimation extends Animation implements Animation.AnimationListener {
    final SlidingDrawerFrameLayout frameLayout;
    final View view;
    final int startHeight;

    CollapseAnimation(SlidingDrawerFrameLayout frameLayout, View view, int duration) {
        this.frameLayout = frameLayout;
        this.view = view;
        this.startHeight = view.getHeight();
        setDuration(duration);
        setAnimationListener(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = (int) (startHeight * (1 - interpolatedTime));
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
        view.getLayoutParams().height = 0;
        view.setVisibility(View.GONE);
        if (frameLayout.expandedGroupLayout == view) {
            frameLayout.expandedGroupLayout = null;
            frameLayout.expandPosition = -1;
        }
        frameLayout.animating = false;
        if (frameLayout.scrollView != null) {
            frameLayout.scrollView.scrollTo(0, 0);
            frameLayout.scrollView.setScrollFlag(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
