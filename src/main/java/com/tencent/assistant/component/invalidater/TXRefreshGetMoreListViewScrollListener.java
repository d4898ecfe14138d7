package com.tencent.assistant.component.invalidater;

import android.widget.AbsListView;

import com.tencent.assistant.component.txscrollview.IScrollListener;

/**
 * Scroll listener of a TXRefreshGetMoreListView that holds view updates back while the list
 * flings and delivers them once it is touched or at rest.
 */
public class TXRefreshGetMoreListViewScrollListener extends CommonViewInvalidater implements IScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        canHandleMsg = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING;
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
