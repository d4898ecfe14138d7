/*
 * Per-frame transform for a ScaleRelativeLayout that drives a grow or shrink animation. It reports
 * start, end and each update to the layout's listener, when one is set. Depending on the layout's
 * visibilityState, it fades the layout in or out and scales its width and height from the stored
 * pivot sizes. Shrinking ends with the layout GONE. After the layout's scaleAnimation reports it
 * has ended, a relayout is posted to the main thread.
 */
package com.tencent.assistantv2.component;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;

class ScaleLayoutTransformer implements TransformListener {
    final ScaleRelativeLayout layout;

    ScaleLayoutTransformer(ScaleRelativeLayout layout) {
        this.layout = layout;
    }

    /**
     * interpolatedTime is the animation progress, 0 at the start and 1 at the end. The other two floats
     * are not read here.
     */
    @Override
    public void onTransform(float interpolatedTime, Transformation transformation, float fromValue, float toValue) {
        if (this.layout.listener != null) {
            // Progress 0 marks a new run, so scaled is cleared and the next end can be reported
            // again.
            if (interpolatedTime == 0.0f) {
                this.layout.scaled = false;
                this.layout.listener.onStart();
            }
            // The scaled flag makes onEnd fire once per run even if a progress of 1.0 is delivered
            // more than once.
            if (interpolatedTime == 1.0f && !this.layout.scaled) {
                this.layout.scaled = true;
                this.layout.listener.onEnd();
                // The animation is cleared and a layout is requested right after onEnd, so the
                // final size takes effect.
                this.layout.clearAnimation();
                this.layout.requestLayout();
            }
            this.layout.listener.onUpdate(interpolatedTime, transformation);
        }
        // State 0 is the grow direction: alpha and size rise with progress.
        if (this.layout.visibilityState == 0) {
            if (this.layout.isScalable()) {
                transformation.setAlpha(interpolatedTime);
            }
            // At progress 1 the size is not written, so it keeps the value from the previous
            // frame.
            if (interpolatedTime != 1.0f) {
                ViewGroup.LayoutParams layoutParams = this.layout.getLayoutParams();
                if (layoutParams != null) {
                    // For example, pivotX 400 at progress 0.5 gives a width of 200; the int cast
                    // truncates.
                    layoutParams.width = (int)(this.layout.pivotX * interpolatedTime);
                    layoutParams.height = (int)(this.layout.pivotY * interpolatedTime);
                    this.layout.setLayoutParams(layoutParams);
                }
            }
        }
        // State -1 is the shrink direction, the mirror of the grow case, using 1 − progress.
        if (this.layout.visibilityState == -1) {
            if (this.layout.isScalable()) {
                transformation.setAlpha(1.0f - interpolatedTime);
            }
            if (interpolatedTime != 1.0f) {
                ViewGroup.LayoutParams layoutParams = this.layout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = (int)(this.layout.pivotX * (1.0f - interpolatedTime));
                    layoutParams.height = (int)(this.layout.pivotY * (1.0f - interpolatedTime));
                    this.layout.setLayoutParams(layoutParams);
                }
            } else {
                // At full progress the shrunk layout is removed from layout space with GONE.
                this.layout.setVisibility(View.GONE);
                this.layout.visibilityState = -1;
            }
        }
        // This is checked on every call, so each call after the animation has ended posts a
        // relayout 50 ms later on the main thread.
        if (this.layout.scaleAnimation.hasEnded()) {
            XLog.i(this.layout.TAG, ">>onEnded>>");
            ThreadHandlers.getMainHandler().postDelayed(new ScaleLayoutRelayoutTask(this), 50);
        }
    }
}
