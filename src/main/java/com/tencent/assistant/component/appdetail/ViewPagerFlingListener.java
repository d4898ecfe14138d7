/*
 * Passes a horizontal fling on AppdetailViewPager to its picture viewer, but only after the pager
 * has set scrollHandled.
 */
package com.tencent.assistant.component.appdetail;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ViewPagerFlingListener extends GestureDetector.SimpleOnGestureListener
{
    final AppdetailViewPager pager;

    ViewPagerFlingListener(AppdetailViewPager apppager)
    {
        this.pager = apppager;
    }

    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return false;
    }

    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // The flag is cleared here, so each handled scroll yields one forwarded fling. velocityX
        // is negated, so 1500 becomes fling(-1500). Returning false leaves the fling unconsumed.
        if (pager.scrollHandled)
        {
            if (pager.picViewer != null)
                pager.picViewer.fling(-(int) f);
            pager.scrollHandled = false;
        }
        return false;
    }
}
