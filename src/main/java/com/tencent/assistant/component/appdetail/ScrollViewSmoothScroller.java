/*
 * Animates AppdetailScrollView between scrollY 0 and maxScrollUp over 250 ms with deceleration,
 * posting itself again each frame. toTop picks the direction. When the end is reached, it clears
 * headerAnimating and tells the inner scroll listener which way it finished.
 */
package com.tencent.assistant.component.appdetail;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

class ScrollViewSmoothScroller
    implements Runnable
{
    final AppdetailScrollView scrollView;
    private long startTime;
    private long duration;
    private int lastDelta;
    private Interpolator interpolator;
    private boolean toTop;

    public ScrollViewSmoothScroller(AppdetailScrollView scrollviewIn, boolean isToTop)
    {
        this.startTime = -1L;
        this.duration = 250L;
        this.lastDelta = 0;
        this.interpolator = new DecelerateInterpolator();
        this.toTop = true;
        this.scrollView = scrollviewIn;
        this.toTop = isToTop;
    }

    public void run()
    {
        long time;
        if (startTime == -1L)
        {
            this.startTime = System.currentTimeMillis();
        } else
        {
            // progress in thousandths of the animation duration
            time = (System.currentTimeMillis() - startTime) * 1000L / duration;
            time = Math.max(Math.min(time, 1000L), 0L);
            float f = scrollView.maxScrollUp;
            // i is the eased distance covered so far. Example: maxScrollUp 300 with half the time
            // gone gives i 225. Toward the top at scrollY 200, lastDelta is 25 and the call is
            // scrollContentBy(-25). The other way, 300 minus 200 is 100, so lastDelta is 125 and
            // the call is scrollContentBy(125).
            int i = Math.round(interpolator.getInterpolation((float)time / 1000F) * f);
            if (toTop)
            {
                lastDelta = i - scrollView.getScrollY();
                scrollView.scrollContentBy(-lastDelta);
            } else
            {
                lastDelta = i - (scrollView.maxScrollUp - scrollView.getScrollY());
                scrollView.scrollContentBy(lastDelta);
            }
        }
        // This check also runs on the first frame, so a view already at the target end finishes at
        // once without scrolling.
        if (toTop && scrollView.getScrollY() >= scrollView.maxScrollUp || !toTop && scrollView.getScrollY() <= 0)
        {
            scrollView.removeCallbacks(this);
            scrollView.headerAnimating = false;
            if (scrollView.innerScrollListener != null)
                scrollView.innerScrollListener.scrollTopFinish(toTop);
        } else
        {
            scrollView.post(this);
        }
    }
}
