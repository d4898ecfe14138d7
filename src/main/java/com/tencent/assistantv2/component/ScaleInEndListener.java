package com.tencent.assistantv2.component;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the first result icon of the result tips shown once its pop-in animation ends.
 */
class ScaleInEndListener implements Animation.AnimationListener {

    final TxManagerCommContainView container;

    ScaleInEndListener(TxManagerCommContainView container) {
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
        if (this.container.imageView != null) {
            this.container.imageView.setVisibility(View.VISIBLE);
        }
    }
}
