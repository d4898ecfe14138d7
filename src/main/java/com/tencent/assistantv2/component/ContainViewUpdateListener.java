/*
 * Runs on each frame of a ValueAnimator and splits the container's height between the top and
 * bottom containers around a fixed middle container. It also shades the background and, once the
 * top area is small enough, centres and shrinks the top view. The animated value f1 is the share
 * of the free height given to the bottom container, so the top and bottom heights always add up to
 * the free height.
 */
package com.tencent.assistantv2.component;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;

/**
 * 更新监听
 */
class ContainViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TxManagerCommContainView view;

    ContainViewUpdateListener(TxManagerCommContainView view) {
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float f1 = ((Float) animation.getAnimatedValue()).floatValue();
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) this.view.topContainer.getLayoutParams();
        // The int cast truncates; for example, a 1000 px view with a 200 px middle at f1 = 0.25
        // gives a top of (0.75 × 800) = 600.
        topParams.height = ((int) ((1.0F - f1) * (this.view.getMeasuredHeight() - this.view.middleContainer.getMeasuredHeight())));
        this.view.setBackgroundShade(f1 / TxManagerCommContainView.bottomHeightPercentUp);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) this.view.bottomContainer.getLayoutParams();
        // The bottom takes whatever the top leaves, so in the example it is 800 − 600 = 200, with
        // no pixel lost to rounding.
        bottomParams.height = (this.view.getMeasuredHeight() - this.view.middleContainer.getMeasuredHeight() - topParams.height);
        // This is the height from the last layout pass, not the new topParams.height, which is
        // applied only at the end of this method.
        float topHeight = this.view.topContainer.getMeasuredHeight();
        // This is half the spare height around a 144 dp top view, i.e. the margin it would have if
        // centred.
        float f2 = (topHeight - DisplayUtils.dipToPx(this.view.getContext(), 144.0F)) / 2.0F;
        XLog.d("Corwinzzz", "topHeight = " + topHeight + " marginTop = ");
        if (f2 < DisplayUtils.dipToPx(this.view.getContext(), 140.0F)) {
            // The one-time flag makes the top view get a centred 144 dp square layout only on the
            // first frame that passes the threshold.
            if (this.view.needResetTopViewLayout) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.topView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.width = DisplayUtils.dipToPx(view.getContext(), 144.0F);
                params.height = DisplayUtils.dipToPx(view.getContext(), 144.0F);
                params.topMargin = 0;
                params.bottomMargin = 0;
                view.topView.setLayoutParams(params);
                view.needResetTopViewLayout = false;
            }
            // The scale falls linearly from 1 at f1 = 0 to topScale at f1 = bottomHeightPercentUp.
            float scale = 1.0F - f1 / TxManagerCommContainView.bottomHeightPercentUp * (1.0F - TxManagerCommContainView.topScale);
            view.topView.setScaleX(scale);
            view.topView.setScaleY(scale);
        }
        // Both sizes are applied together after the computation, so one layout pass sees a
        // consistent top and bottom.
        this.view.topContainer.setLayoutParams(topParams);
        this.view.bottomContainer.setLayoutParams(bottomParams);
    }
}
