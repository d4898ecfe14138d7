/*
 * Scroll listener shared by every rank page. It tracks whether the list left item 0 since the last
 * touch scroll began, a fling flag and the first visible item, then acts on the selected page when
 * scrolling stops.
 */
package com.tencent.assistantv2.activity;

import android.widget.AbsListView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistantv2.component.RankCustomizeListPage;
import com.tencent.assistantv2.component.RankNormalListPage;

class RankListScrollListener extends ListViewScrollListener {
    boolean scrolled;
    final RankTabPage page;
    boolean flinging;
    int firstVisibleItem;

    RankListScrollListener(RankTabPage page) {
        this.page = page;
        this.flinging = false;
        this.scrolled = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalCount) {
        super.onScroll(view, firstItem, visibleCount, totalCount);
        // Any position past item 0 marks the gesture as scrolled; a new touch scroll clears it.
        if (firstItem != 0) {
            scrolled = true;
        }
        // The flag turns on at item 2 and off at item 1; other positions keep its last value.
        if (firstItem == 2) {
            this.flinging = true;
        } else if (firstItem == 1) {
            this.flinging = false;
        }
        this.firstVisibleItem = firstItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (page.navigationView != null) {
            // Every state change is forwarded to the navigation bar's cutline.
            page.navigationView.setCutlineVisible(scrollState);
        }
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            scrolled = false;
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            // On idle, a normal page calls showHideInstalledAppArea(false) if flinging is set. A
            // customize page at the top sets refreshing when the gesture left the top and
            // otherwise refreshes its data; away from the top it clears refreshing.
            if (((page.pages.get(page.selectedIndex) instanceof RankNormalListPage)) &&
                    (flinging)) {
                ((RankNormalListPage) page.pages.get(page.selectedIndex)).showHideInstalledAppArea(false);
            } else if ((page.pages.get(page.selectedIndex) instanceof RankCustomizeListPage)) {
                if (firstVisibleItem == 0) {
                    if (scrolled) {
                        ((RankCustomizeListPage) page.pages.get(page.selectedIndex))
                                .setRefreshing(true);
                    } else {
                        ((RankCustomizeListPage) page.pages.get(page.selectedIndex))
                                .refreshData();
                    }
                } else {
                    ((RankCustomizeListPage) page.pages.get(page.selectedIndex))
                            .setRefreshing(false);
                }
            }
        }
    }
}
