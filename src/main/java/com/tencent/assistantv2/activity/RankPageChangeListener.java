package com.tencent.assistantv2.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the navigation highlight and selectedIndex in step with the pager, including moves made by
 * setCurrentItem in selectTab.
 */
class RankPageChangeListener implements ViewPager.OnPageChangeListener {

    final RankTabPage page;

    RankPageChangeListener(RankTabPage page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        page.navigationView.selectTab(arg0);
        page.selectedIndex = arg0;
    }
}
