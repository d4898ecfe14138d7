package com.tencent.assistant.component.txscrollview;

import android.widget.AbsListView;

/**
 * Scroll events a list forwards to its owner.
 */
public interface IScrollListener {
    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
