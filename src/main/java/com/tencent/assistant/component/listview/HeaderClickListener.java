package com.tencent.assistant.component.listview;

import android.view.View;

/**
 * A click on the APK list's pinned group header scrolls the list to that group's own header.
 */
class HeaderClickListener implements View.OnClickListener {
    final ApkResultScrollListener scrollListener;

    HeaderClickListener(ApkResultScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onClick(View v) {
        ApkResultListView view = scrollListener.listView;
        if (view.selectedGroup >= 0 && view.listView != null) {
            view.listView.getContentView().setSelectedGroup(view.selectedGroup);
        }
    }
}
