/*
 * Keeps MainActivity's tab strip in step with its ViewPager. Selecting a page marks its tab, loads
 * the page left behind, reports the switch and refreshes the new page. Scrolling moves the tab
 * indicator. Both callbacks write activity fields directly: currentTabIndex holds the previous
 * page until onPageSelected updates it, and either callback clears firstTabLoad.
 */
package com.tencent.assistantv2.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.assistant.utils.StringUtils;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageSelected(int currentPage) {
        for (int i = 0; i < MainActivity.visibleTabCount; i++) {
            if (i == currentPage) {
                // The selected tab view is not null-checked, so currentPage must map to a tab in
                // tabWidget.
                this.activity.tabWidget.findTabByTag(currentPage).setSelected(true);
            } else {
                View view = this.activity.tabWidget.findTabByTag(i);
                if (view != null) {
                    view.setSelected(false);
                }
            }
        }
        // Only a page that is actually left behind, with an index inside the adapter's range and a
        // non-null fragment, gets loadData.
        if (!(this.activity.currentTabIndex == currentPage || this.activity.currentTabIndex >= this.activity.pagerAdapter.getCount() || this.activity.pagerAdapter.getItem(this.activity.currentTabIndex) == null)) {
            ((BaseFragment) this.activity.pagerAdapter.getItem(this.activity.currentTabIndex)).loadData();
        }
        // Only the last page carries a slot id, which is the current tab type's ordinal in two
        // digits; every other page reports 00.
        String slotId = currentPage == this.activity.pagerAdapter.getCount() - 1 ? StringUtils.formatTwoDigits(this.activity.currentTabType.ordinal()) : "00";
        this.activity.reportPageEvent(this.activity.currentTabIndex, currentPage, slotId);
        ((BaseFragment) this.activity.pagerAdapter.getItem(currentPage)).refreshData();
        // This is updated only after the report and the load above, because both of them need the
        // old index.
        this.activity.currentTabIndex = currentPage;
        if (this.activity.firstTabLoad) {
            this.activity.tabContainer.moveIndicator(this.activity.currentTabIndex, this.activity.tabWidth);
            this.activity.firstTabLoad = false;
        }
        this.activity.onTabPageSelected(currentPage);
    }

    public void onPageScrolled(int currentTabIndex, float offset, int offsetPixels) {
        this.activity.firstTabLoad = false;
        // The indicator offset is (position + offset) × tabWidth: position 1, offset 0.5 and width
        // 200 give 300.
        int delta = (int) ((((float) currentTabIndex) + offset) * this.activity.tabWidth);
        if (this.activity.tabWidth > this.activity.tabContainer.getIndicator().getWidth()) {
            delta = (int) (((float) this.activity.getResources().getDimensionPixelSize(2131296356)) + ((((float) currentTabIndex) + offset) * this.activity.tabWidth));
        }
        this.activity.tabContainer.setIndicatorMargin(delta);
    }
}
