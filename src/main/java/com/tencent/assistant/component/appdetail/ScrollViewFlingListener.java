/*
 * Turns a vertical fling on AppdetailScrollView into a fling of its inner scroll listener. Scrolls
 * are never consumed, and onFling always returns false.
 */
package com.tencent.assistant.component.appdetail;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollViewFlingListener extends GestureDetector.SimpleOnGestureListener
{
    final AppdetailScrollView scrollView;

    ScrollViewFlingListener(AppdetailScrollView scrollviewIn)
    {
        this.scrollView = scrollviewIn;
    }

    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return false;
    }

    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // f1 is the vertical velocity. A negative value is passed on only once scrollY has reached
        // maxScrollUp; any other value is passed on only if the inner view can scroll down. The
        // sign is flipped, so -2000 becomes fling(2000), and scrollDeltaY(0) follows each
        // forwarded fling.
        if (f1 < 0.0F)
        {
            if (scrollView.getScrollY() >= scrollView.maxScrollUp && scrollView.innerScrollListener != null)
            {
                scrollView.innerScrollListener.fling(-(int) f1);
                scrollView.innerScrollListener.scrollDeltaY(0);
            }
        } else
        if (scrollView.innerScrollListener != null && scrollView.innerScrollListener.canScrollDown())
        {
            scrollView.innerScrollListener.fling(-(int) f1);
            scrollView.innerScrollListener.scrollDeltaY(0);
        }
        return false;
    }
}
