package com.tencent.assistant.component.txscrollview;

/**
 * Ends a pull-from-top refresh once its result text has been shown.
 */
class RefreshCompleteTask implements Runnable {

    final TXRefreshGetMoreListView listView;
    final boolean hasMore;

    RefreshCompleteTask(TXRefreshGetMoreListView listView, boolean hasMore) {
        this.listView = listView;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        listView.onRefreshComplete(true, hasMore);
    }
}
