/*
 * Keeps the download page's floating group header in step with the expandable list as it scrolls.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AbsListView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

class DownloadScrollListener extends ListViewScrollListener {
    final DownloadActivity activity;

    DownloadScrollListener(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override // com.tencent.assistant.component.invalidater.ListViewScrollListener
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // Does nothing until both the floating header and the list exist.
        if (this.activity.floatingHeaderView != null && this.activity.expandableListView != null) {
            // At first visible item 0 the floating header is hidden before updateGroupHeader runs;
            // at any other position it is left to updateGroupHeader.
            if (i == 0) {
                this.activity.floatingHeaderView.setVisibility(View.GONE);
            }
            this.activity.updateGroupHeader();
        }
    }
}
