/*
 * Lets the picture viewer tell AppdetailViewPager that a touch began on it, by setting
 * horizonScrolling, and whether the pager and its ancestors should stop intercepting touch events.
 */
package com.tencent.assistant.component.appdetail;

class PicViewerTouchListener
    implements HorizonScrollPicViewer.IPicViewerListener
{
    final AppdetailViewPager pager;

    PicViewerTouchListener(AppdetailViewPager apppager)
    {
        this.pager = apppager;
    }

    public void onTouchPicViewer()
    {
        pager.horizonScrolling = true;
    }

    public void requestEventHandle(boolean flag)
    {
        pager.requestDisallowInterceptTouchEvent(flag);
    }
}
