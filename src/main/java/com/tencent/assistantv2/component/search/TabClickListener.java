/*
 * Handles tab clicks by turning the tab view's id into a page index and moving the pager to that
 * page.
 */
package com.tencent.assistantv2.component.search;

import android.view.View;

class TabClickListener implements SearchListener {
    final SearchResultTabPagesBase tabPages;

    TabClickListener(SearchResultTabPagesBase tabPage) {
        this.tabPages = tabPage;
    }

    @Override
    public void onTabClick(View view, int position) {
        // Only clicks with position 1 are reported. For example, a tab with id 138 reports index 2
        // and then selects page 2.
        if (position == 1) {
            this.tabPages.reportSlotWithId("04", view.getId() - 136, 200);
        }
        // tab views carry ids starting at 136, one per page
        this.tabPages.viewPager.setCurrentItem(view.getId() - 136);
    }
}
