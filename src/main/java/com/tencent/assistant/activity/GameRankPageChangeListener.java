/*
 * Keeps GameRankActivity's tab strip and fragments in step with the view pager. Scrolling moves
 * the tab indicator with the page offset. Selecting a page highlights its tab, calls loadData on
 * the page being left, refreshData on the new one, then records it as currentPage and calls
 * prepareFragment.
 */
package com.tencent.assistant.activity;

import android.support.v4.view.ViewPager;

import com.tencent.assistantv2.activity.BaseFragment;

public class GameRankPageChangeListener implements ViewPager.OnPageChangeListener {
    final GameRankActivity activity;

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
    }

    public GameRankPageChangeListener(GameRankActivity gameRankActivity) {
        this.activity = gameRankActivity;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
        this.activity.tabView.scrollTab(i, f);
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        this.activity.tabView.selectTab(i, true);
        // Runs only on a real change of page; the null test goes through getItem, and the cast
        // below assumes every item is a BaseFragment.
        if (this.activity.currentPage != i && this.activity.pagerAdapter.getItem(this.activity.currentPage) != null) {
            ((BaseFragment) this.activity.pagerAdapter.getItem(this.activity.currentPage)).loadData();
        }
        ((BaseFragment) this.activity.pagerAdapter.getItem(i)).refreshData();
        // Updated only after the old page was handled, since the check above reads currentPage as
        // the previous page.
        this.activity.currentPage = i;
        this.activity.prepareFragment(i);
    }
}
