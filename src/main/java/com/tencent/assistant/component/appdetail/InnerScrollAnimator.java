/*
 * Scrolls an InnerScrollView vertically from y 0 to a set distance over 350 ms with deceleration,
 * posting itself back to the view each frame until progress reaches 1000.
 */
package com.tencent.assistant.component.appdetail;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

class InnerScrollAnimator implements Runnable
{
    final InnerScrollView scrollView;
    private long startTime;
    private long duration;
    private int scrollOffset;
    private Interpolator interpolator;
    private int distance;
    long progress;

    public InnerScrollAnimator(InnerScrollView scrollviewIn, int distanceIn)
    {
        this.startTime = -1L;
        this.duration = 350L;
        this.scrollOffset = 0;
        this.interpolator = new DecelerateInterpolator();
        this.distance = 0;
        this.progress = 0L;
        this.scrollView = scrollviewIn;
        this.distance = distanceIn;
    }

    @Override
    public void run()
    {
        // The first run only records the start time. Progress stays 0, so the runnable posts
        // itself again.
        if (startTime == -1L)
        {
            this.startTime = System.currentTimeMillis();
        } else
        {
            // progress in thousandths of the animation duration
            progress = (System.currentTimeMillis() - startTime) * 1000L / duration;
            progress = Math.max(Math.min(progress, 1000L), 0L);
            // Example: distance 600 with 175 ms elapsed gives progress 500. The default
            // DecelerateInterpolator maps 0.5 to 0.75, so the call is scrollTo(0, 450). At
            // progress 1000 it lands exactly on distance.
            int i = Math.round((float)distance * interpolator.getInterpolation((float)progress / 1000F));
            scrollView.scrollTo(0, i);
        }
        if (progress < 1000L)
            scrollView.post(this);
    }
}
