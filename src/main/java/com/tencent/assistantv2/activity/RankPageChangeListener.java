/*
 * Keeps RankTabPage in step with its pager: each selected position is highlighted in the
 * navigation bar and stored as selectedIndex; scroll callbacks are ignored.
 */
package com.tencent.assistantv2.activity;

import android.support.v4.view.ViewPager;

class RankPageChangeListener implements ViewPager.OnPageChangeListener {

    final RankTabPage page;

    RankPageChangeListener(RankTabPage page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        page.navigationView.selectTab(position);
        page.selectedIndex = position;
    }
}
