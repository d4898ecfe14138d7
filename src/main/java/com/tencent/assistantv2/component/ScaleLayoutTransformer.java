package com.tencent.assistantv2.component;

import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;

/**
 * Drives a ScaleRelativeLayout through its scale animation: passes progress to the listener, fades
 * and resizes the layout, and posts one more relayout after the animation has ended.
 */
class ScaleLayoutTransformer implements TransformListener {
    final ScaleRelativeLayout layout;

    ScaleLayoutTransformer(ScaleRelativeLayout paramScaleRelativeLayout) {
        this.layout = paramScaleRelativeLayout;
    }

    /**
     * paramFloat1 is the animation progress, 0 at the start and 1 at the end. The other two floats
     * are not read here.
     */
    @Override
    public void onTransform(float paramFloat1, Transformation paramTransformation, float paramFloat2, float paramFloat3) {
        if (this.layout.listener != null) {
            if (paramFloat1 == 0.0f) {
                this.layout.scaled = false;
                this.layout.listener.onStart();
            }
            // The scaled flag makes onEnd fire only once per run, even if progress 1 is reported
            // again. Progress 0 clears it for the next run.
            if (paramFloat1 == 1.0f && !this.layout.scaled) {
                this.layout.scaled = true;
                this.layout.listener.onEnd();
                this.layout.clearAnimation();
                this.layout.requestLayout();
            }
            this.layout.listener.onUpdate(paramFloat1, paramTransformation);
        }
        // State 0 grows the layout: alpha and size follow progress. For example, pivotX 200 at
        // progress 0.5 gives width 100.
        if (this.layout.visibilityState == 0) {
            if (this.layout.isScalable()) {
                paramTransformation.setAlpha(paramFloat1);
            }
            if (paramFloat1 != 1.0f) {
                ViewGroup.LayoutParams v0 = this.layout.getLayoutParams();
                if (v0 != null) {
                    v0.width = (int)(this.layout.pivotX * paramFloat1);
                    v0.height = (int)(this.layout.pivotY * paramFloat1);
                    this.layout.setLayoutParams(v0);
                }
            }
        }
        // State -1 shrinks the layout to pivot times (1 - progress). At progress 1 it is hidden
        // with GONE (8) instead of being resized.
        if (this.layout.visibilityState == -1) {
            if (this.layout.isScalable()) {
                paramTransformation.setAlpha(1.0f - paramFloat1);
            }
            if (paramFloat1 != 1.0f) {
                ViewGroup.LayoutParams v0 = this.layout.getLayoutParams();
                if (v0 != null) {
                    v0.width = (int)(this.layout.pivotX * (1.0f - paramFloat1));
                    v0.height = (int)(this.layout.pivotY * (1.0f - paramFloat1));
                    this.layout.setLayoutParams(v0);
                }
            } else {
                this.layout.setVisibility(8);
                this.layout.visibilityState = -1;
            }
        }
        // Once the animation has ended, another requestLayout is posted on the main handler 50 ms
        // later.
        if (this.layout.scaleAnimation.hasEnded()) {
            XLog.i(this.layout.TAG, ">>onEnded>>");
            ThreadHandlers.getMainHandler().postDelayed(new ScaleLayoutRelayoutTask(this), 50);
        }
    }
}
