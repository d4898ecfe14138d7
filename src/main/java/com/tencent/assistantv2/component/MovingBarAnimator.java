/*
 * Self-reposting frame loop for a MovingProgressBar. Each run turns elapsed time into a progress
 * of 0 to 1000, eases it with a DecelerateInterpolator, and moves barView by setting its left
 * margin and laying it out. It reposts itself every frameDelay ms while running is true and the
 * bar's context is an Activity that is not finishing. running is never set true here, so it must
 * be set before the loop does anything.
 */
package com.tencent.assistantv2.component;

import android.app.Activity;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Slides barView from startX to barWidth past the bar's right edge. It restarts each time it
 * arrives, for as long as running stays true.
 */
class MovingBarAnimator implements Runnable
{
    // ===========================================================
    // Final Fields
    // ===========================================================
    final MovingProgressBar bar;

    // ===========================================================
    // Member Fields
    // ===========================================================
    private long startTime;

    private int startX;

    private Interpolator interpolator;

    public boolean running;

    int frameDelay;

    int currentOffset;

    int currentX;

    long progress;

    // ===========================================================
    // Constructors
    // ===========================================================
    public MovingBarAnimator(MovingProgressBar bar)
    {
        this.bar = bar;
        this.startTime = -1L;
        // startX is taken from barWidth once, at construction, so every sweep starts barWidth to
        // the left of the bar's left edge.
        this.startX = -bar.barWidth;
        this.interpolator = new DecelerateInterpolator();
        this.running = false;
        this.progress = 0L;
        this.frameDelay = 50;
    }

    // ===========================================================
    // Implements Runnable
    // ===========================================================
    public void run()
    {
        if (running)
        {
            // The first run only records the start time and leaves the bar where it is; movement
            // begins on the next frame.
            if (this.startTime == -1L) // 开始时间
            {
                this.startTime = System.currentTimeMillis();
            }
            else
            {
                // Progress is in thousandths of durationMs, clamped to 0 to 1000. Example:
                // durationMs 2000 and 500 ms elapsed give 250, and DecelerateInterpolator maps
                // 0.25 to 0.4375. With width 600, barWidth 100 and startX -100 the offset is 800,
                // so currentX is round(800 * 0.4375 - 100) = 250.
                this.progress = (System.currentTimeMillis() - startTime) * 1000L / bar.durationMs;
                this.progress = Math.max(Math.min(this.progress, 1000L), 0L);
                this.currentOffset = bar.getWidth() + bar.barWidth - startX;
                // x = progress * offset + startX
                this.currentX = Math.round(currentOffset * interpolator.getInterpolation(this.progress / 1000f) + startX);

                bar.barLayoutParams.leftMargin = this.currentX;

                // layout moves the view in this frame, and the leftMargin written above is what
                // the next layout pass will use.
                bar.barView.layout(bar.barLayoutParams.leftMargin, bar.barView.getTop(), bar.barLayoutParams.leftMargin
                        + bar.barView.getWidth(), bar.barView.getBottom());
                bar.barView.requestLayout();
            }
            // At the end of a sweep startAnimation resets startTime, so the next run starts a new
            // sweep from startX.
            if (this.progress >= 1000L)
            {
                startAnimation();
            }
            else if (running && bar.context instanceof Activity && !((Activity) bar.context).isFinishing())
            {
                bar.postDelayed(this, this.frameDelay);
            }
        }
    }

    /**
     * Starts or restarts a sweep, but does nothing unless running is true and the context is a
     * live Activity.
     */
    void startAnimation()
    {
        if (running && bar.context instanceof Activity && !((Activity) bar.context).isFinishing())
        {
            this.startTime = System.currentTimeMillis();
            bar.postDelayed(this, this.frameDelay);
        }
    }
}
