/*
 * Tracks the list's first visible item while scrolling and, once scrolling goes idle, hides the
 * installed-app area if the last recorded position was item 2.
 */
package com.tencent.assistant.activity;

import android.widget.AbsListView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

class GameBandNetScrollListener extends ListViewScrollListener {
    /**
     * Set when the first visible item is 2 and cleared when it is 1; other positions leave it as
     * it was.
     */
    boolean preShowFlag = false;
    final SlotActivity fragment;

    GameBandNetScrollListener(SlotActivity slotActivity) {
        this.fragment = slotActivity;
    }

    @Override // com.tencent.assistant.component.invalidater.ListViewScrollListener
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        super.onScroll(absListView, i, i2, i3);
        if (i == 2) {
            this.preShowFlag = true;
        } else if (i == 1) {
            this.preShowFlag = false;
        }
    }

    @Override // com.tencent.assistant.component.invalidater.ListViewScrollListener
    public void onScrollStateChanged(AbsListView absListView, int i) {
        super.onScrollStateChanged(absListView, i);
        // Example: scrolling until item 2 is first and then stopping hides the area, while
        // scrolling back to item 1 before stopping does not.
        if (i == SCROLL_STATE_IDLE && this.preShowFlag) {
            this.fragment.listView.showHideInstalledAppArea(false, false);
        }
    }
}
