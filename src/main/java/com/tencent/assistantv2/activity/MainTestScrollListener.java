/*
 * Scroll listener for MainTestActivity whose onScroll does nothing; every other scroll callback
 * comes unchanged from ListViewScrollListener.
 */
package com.tencent.assistantv2.activity;

import android.widget.AbsListView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

class MainTestScrollListener extends ListViewScrollListener {

    final MainTestActivity activity;

    MainTestScrollListener(MainTestActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleitem, int visibleCount, int totalCount) {
    }
}
