/*
 * Lets AppdetailViewPager drive the picture viewer's horizontal image list. It reports whether the
 * list may scroll and passes moves and flings to it, and it does nothing when the list is null.
 */
package com.tencent.assistant.component.appdetail;

class PicViewerScrollDelegate
    implements AppdetailViewPager.IHorizonScrollPicViewer
{
    final HorizonScrollPicViewer viewer;

    PicViewerScrollDelegate(HorizonScrollPicViewer horizonscrollpicviewer)
    {
        this.viewer = horizonscrollpicviewer;
    }

    public boolean canScrollToLeft()
    {
        return true;
    }

    /**
     * Scrolling left is always allowed; scrolling right follows the list's scroll flag.
     */
    public boolean canScrollToRight()
    {
        if (viewer.imageListView != null)
            return viewer.imageListView.getScrollFlag();
        else
            return false;
    }

    /**
     * The argument is an offset, not a position: scrollX 120 with i -30 moves the list to 90 and
     * keeps its scrollY.
     */
    public void scrollTo(int i)
    {
        if (viewer.imageListView != null)
        {
            int j = viewer.imageListView.getScrollX();
            int k = viewer.imageListView.getScrollY();
            viewer.imageListView.scrollTo(j + i, k);
        }
    }

    public void fling(int i)
    {
        if (viewer.imageListView != null)
            viewer.imageListView.fling(i);
    }
}
