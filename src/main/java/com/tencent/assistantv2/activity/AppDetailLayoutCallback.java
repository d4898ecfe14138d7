/*
 * Reacts to layout events from the detail view. A new pager height is passed to the comment tab
 * and kept as hostPosition, which the page scroll listener later hands to the app bar tab. Inner
 * scroll deltas are applied at once or posted to delayHandler, depending on isPendingDownload.
 */
package com.tencent.assistantv2.activity;

import android.os.Message;

import com.tencent.assistantv2.component.appdetail.AppdetailViewListener;

class AppDetailLayoutCallback implements AppdetailViewListener
{
    final AppDetailActivityV5 activity;

    AppDetailLayoutCallback(AppDetailActivityV5 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPagerHeightChanged(int pagerHeight)
    {
        activity.commentTabView.setPagerHeight(pagerHeight);
        activity.hostPosition = pagerHeight;

    }

    @Override
    public void onInnerScrollDelta(int dy)
    {
        // The sign is flipped, so a delta of 30 scrolls the inner view by -30.
        if (activity.isPendingDownload())
        {
            activity.viewPager.getInnerScrollView().scrollDeltaY(-dy);
        } else
        {
            // The delta travels in arg1 of message 2 and is handled 50 ms later by delayHandler.
            Message delayMsg = activity.delayHandler.obtainMessage(2, dy, 0);
            activity.delayHandler.sendMessageDelayed(delayMsg, 50);
        }
    }

}
