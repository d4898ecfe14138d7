package com.tencent.assistantv2.component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Scales a header view between full size and its collapsed size, telling a listener when it starts, each frame
 * and when it ends.
 */
public class ScaleViewAnimation extends Animation {

    private final View target;
    private final boolean pivotTop;
    private float from = 1f;
    private float to = 1f;
    private float currentScale = 1f;
    private ScaleAnimationCallback listener;
    private boolean started;

    /**
     * pivotTop keeps the view's top edge in place; otherwise it scales about its centre.
     */
    public ScaleViewAnimation(View target, float from, float to, boolean pivotTop) {
        this.target = target;
        this.from = from;
        this.to = to;
        this.currentScale = from;
        this.pivotTop = pivotTop;
    }

    public void setScaleListener(ScaleAnimationCallback listener) {
        this.listener = listener;
    }

    public void setScale(float from, float to) {
        this.from = from;
        this.to = to;
        this.started = false;
    }

    /** Animates from the current scale to this one. */
    public void scaleTo(float scale) {
        setScale(this.currentScale, scale);
    }

    public float getCurrentScale() {
        return this.currentScale;
    }

    /** True once the header is smaller than full size. */
    public boolean isCollapsed() {
        return this.currentScale < 1f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (!this.started) {
            this.started = true;
            if (this.listener != null) {
                this.listener.onStart();
            }
        }
        this.currentScale = this.from + (this.to - this.from) * interpolatedTime;
        float py = this.pivotTop ? 0f : this.target.getHeight() / 2f;
        t.getMatrix().setScale(this.currentScale, this.currentScale, this.target.getWidth() / 2f, py);
        if (this.listener != null) {
            this.listener.onUpdate(interpolatedTime, t);
            if (interpolatedTime >= 1f) {
                this.listener.onEnd();
            }
        }
    }
}
