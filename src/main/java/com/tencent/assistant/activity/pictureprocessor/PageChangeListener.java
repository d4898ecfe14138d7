package com.tencent.assistant.activity.pictureprocessor;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page dots, the shown url and the page to close from in step with the pager.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ShowPictureActivity activity;

    PageChangeListener(ShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.lastPos = position;
        activity.updateCurrentUrl(position);
        activity.tipsView.setSelect(activity.picUrls.size(), position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
