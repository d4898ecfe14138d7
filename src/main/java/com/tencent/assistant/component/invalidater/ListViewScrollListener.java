package com.tencent.assistant.component.invalidater;

import android.widget.AbsListView;

/**
 * Scroll listener of a list that holds view updates back while the list flings and delivers them
 * once it is touched or at rest.
 */
public class ListViewScrollListener extends CommonViewInvalidater implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        canHandleMsg = scrollState != SCROLL_STATE_FLING;
        if (canHandleMsg) {
            handleQueueMsg();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected boolean canHandleMessage() {
        return canHandleMsg;
    }
}
