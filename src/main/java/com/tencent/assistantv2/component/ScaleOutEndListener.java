package com.tencent.assistantv2.component;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the second result icon of the result tips shown once its pop-in animation ends.
 */
class ScaleOutEndListener implements Animation.AnimationListener {

    final TxManagerCommContainView container;

    ScaleOutEndListener(TxManagerCommContainView container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.container.secondImageView != null) {
            this.container.secondImageView.setVisibility(View.VISIBLE);
        }
    }
}
