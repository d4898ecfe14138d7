/*
 * Keeps the tab strip and page state in step with the ViewPager. Scroll progress moves the tab
 * indicator. Each selected page updates the selected tab and the stored index, then calls the
 * tab-changed callback. A flag set when the user starts dragging means only swipe-driven
 * selections are reported.
 */
package com.tencent.assistantv2.component.search;

import android.support.v4.view.ViewPager;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

class TabPageChangeListener extends ViewPageScrollListener {
    /**
     * Set when a drag starts and cleared after each page selection, so selections made by code,
     * such as tab clicks, stay unreported.
     */
    boolean userScrolling = false;
    final SearchResultTabPagesBase tabPages;

    TabPageChangeListener(SearchResultTabPagesBase tabPage) {
        this.tabPages = tabPage;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.userScrolling = true;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (this.userScrolling) {
            this.tabPages.reportSlotWithKeyword("04", "005", 200);
        }
        this.tabPages.tabStrip.selectTab(position, true);
        // The index is stored before onTabChanged, because the callback is passed this field and
        // must see the new position.
        this.tabPages.initialIndex = position;
        this.userScrolling = false;
        this.tabPages.onTabChanged(this.tabPages.initialIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        this.tabPages.tabStrip.scrollTab(position, positionOffset);
    }

    @Override
    public void handleMessage(ViewInvalidateMessage msg) {
        super.handleMessage(msg);
    }
}
