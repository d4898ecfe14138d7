/*
 * Routes inner scroll queries and commands from AppdetailViewPager to the page currently shown.
 * Each method fetches the current item's view from the ViewPagerAdapter, treats it as an
 * IAppdetailView, takes its inner scroll listener and forwards the call. If the view or the
 * listener is null, the two queries return false and the three commands do nothing.
 */
package com.tencent.assistant.component.appdetail;

import com.tencent.assistant.adapter.ViewPagerAdapter;

class ViewPagerScrollDelegate
    implements IInnerScrollListener
{
    final AppdetailViewPager pager;

    ViewPagerScrollDelegate(AppdetailViewPager apppager)
    {
        this.pager = apppager;
    }

    /**
     * Returns false both when no page view exists and when the page lacks an inner scroll view, so
     * a missing page reads as unable to scroll.
     */
    public boolean canScrollDown()
    {
        // Assumes the adapter is a ViewPagerAdapter and its page views implement IAppdetailView;
        // anything else throws ClassCastException here.
        ViewPagerAdapter viewpageradapter = (ViewPagerAdapter)pager.getAdapter();
        IAppdetailView iappdetailview = (IAppdetailView)viewpageradapter.getView(pager.getCurrentItem());
        if (iappdetailview == null)
        {
            return false;
        }
        else
        {
            IInnerScrollListener iinnerscrolllistener = iappdetailview.getInnerScrollView();
            boolean flag;
            if (iinnerscrolllistener != null)
                flag = iinnerscrolllistener.canScrollDown();
            else
                flag = false;
            return flag;
        }
    }

    public boolean canScrollUp()
    {
        ViewPagerAdapter viewpageradapter = (ViewPagerAdapter)pager.getAdapter();
        IAppdetailView iappdetailview = (IAppdetailView)viewpageradapter.getView(pager.getCurrentItem());
        if (iappdetailview == null)
        {
            return false;
        }
        else
        {
            IInnerScrollListener iinnerscrolllistener = iappdetailview.getInnerScrollView();
            boolean flag;
            if (iinnerscrolllistener != null)
                flag = iinnerscrolllistener.canScrollUp();
            else
                flag = false;
            return flag;
        }
    }

    /**
     * Only the current page gets the delta; other pages keep their scroll state.
     */
    public void scrollDeltaY(int i)
    {
        ViewPagerAdapter viewpageradapter = (ViewPagerAdapter)pager.getAdapter();
        IAppdetailView iappdetailview = (IAppdetailView)viewpageradapter.getView(pager.getCurrentItem());
        if (iappdetailview != null)
        {
            IInnerScrollListener iinnerscrolllistener = iappdetailview.getInnerScrollView();
            if (iinnerscrolllistener != null)
                iinnerscrolllistener.scrollDeltaY(i);
        }
    }

    public void fling(int i)
    {
        ViewPagerAdapter viewpageradapter = (ViewPagerAdapter)pager.getAdapter();
        IAppdetailView iappdetailview = (IAppdetailView)viewpageradapter.getView(pager.getCurrentItem());
        if (iappdetailview != null)
        {
            IInnerScrollListener iinnerscrolllistener = iappdetailview.getInnerScrollView();
            if (iinnerscrolllistener != null)
                iinnerscrolllistener.fling(i);
        }
    }

    /**
     * Passes the flag through unchanged, to the current page only.
     */
    public void scrollTopFinish(boolean flag)
    {
        ViewPagerAdapter viewpageradapter = (ViewPagerAdapter)pager.getAdapter();
        IAppdetailView iappdetailview = (IAppdetailView)viewpageradapter.getView(pager.getCurrentItem());
        if (iappdetailview != null)
        {
            IInnerScrollListener iinnerscrolllistener = iappdetailview.getInnerScrollView();
            if (iinnerscrolllistener != null)
                iinnerscrolllistener.scrollTopFinish(flag);
        }
    }
}
