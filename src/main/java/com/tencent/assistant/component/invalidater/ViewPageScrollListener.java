package com.tencent.assistant.component.invalidater;

import android.support.v4.view.ViewPager;

/**
 * Page change listener of a pager that holds view updates back while the pager is dragged or
 * settling and delivers them once it is at rest.
 */
public class ViewPageScrollListener extends CommonViewInvalidater implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        canHandleMsg = state == ViewPager.SCROLL_STATE_IDLE;
        if (canHandleMsg) {
            handleQueueMsg();
        }
    }

    @Override
    protected boolean canHandleMessage() {
        return canHandleMsg;
    }
}
