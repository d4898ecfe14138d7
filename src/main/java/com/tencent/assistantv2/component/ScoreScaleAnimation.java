package com.tencent.assistantv2.component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks or grows the score circle of the manage tab from its current scale to a target scale, and tells a
 * listener where it started, each frame, and where it ended. The height and width of the view may follow
 * different scales while the page scrolls.
 */
public class ScoreScaleAnimation extends Animation {

    private final View target;
    private final boolean pivotTop;
    private float heightFrom = 1f;
    private float heightTo = 1f;
    private float widthFrom = 1f;
    private float widthTo = 1f;
    private float currentScale = 1f;
    private float currentWidthScale = 1f;
    private SlideAnimationListener listener;
    private boolean started;

    /**
     * pivotTop keeps the view's top edge in place; otherwise it scales about its centre.
     */
    public ScoreScaleAnimation(View target, float heightScale, float widthScale, boolean pivotTop) {
        this.target = target;
        this.heightFrom = this.heightTo = heightScale;
        this.widthFrom = this.widthTo = widthScale;
        this.currentScale = heightScale;
        this.currentWidthScale = widthScale;
        this.pivotTop = pivotTop;
    }

    public void setProgressListener(SlideAnimationListener listener) {
        this.listener = listener;
    }

    /** Moves straight to these scales (used while scrolling, with no duration). */
    public void setScaleRange(float heightScale, float widthScale) {
        this.heightFrom = this.currentScale;
        this.widthFrom = this.currentWidthScale;
        this.heightTo = heightScale;
        this.widthTo = widthScale;
        this.started = false;
    }

    /** Animates both height and width from the current scale to this one. */
    public void setTargetScale(float scale) {
        this.heightFrom = this.currentScale;
        this.widthFrom = this.currentWidthScale;
        this.heightTo = scale;
        this.widthTo = scale;
        this.started = false;
    }

    public float getCurrentScale() {
        return this.currentScale;
    }

    public float getScale() {
        return getCurrentScale();
    }

    /** True once the circle is smaller than full size. */
    public boolean isScaledDown() {
        return this.currentScale < 1f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (!this.started) {
            this.started = true;
            if (this.listener != null) {
                this.listener.onSlide(this.widthFrom, this.widthTo, this.heightFrom, this.heightTo);
            }
        }
        float sy = this.heightFrom + (this.heightTo - this.heightFrom) * interpolatedTime;
        float sx = this.widthFrom + (this.widthTo - this.widthFrom) * interpolatedTime;
        this.currentScale = sy;
        this.currentWidthScale = sx;
        float px = this.target.getWidth() / 2f;
        float py = this.pivotTop ? 0f : this.target.getHeight() / 2f;
        t.getMatrix().setScale(sx, sy, px, py);
        if (this.listener != null) {
            this.listener.onAnimate(interpolatedTime, t);
            if (interpolatedTime >= 1f) {
                this.listener.onSlideEnd(this.widthFrom, this.widthTo, this.heightFrom, this.heightTo);
            }
        }
    }
}
