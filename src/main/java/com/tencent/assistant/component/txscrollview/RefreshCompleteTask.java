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
        // The list's two-argument form takes whether more pages follow first, then whether this
        // load succeeded: a last page leaves it finished instead of failed.
        listView.onRefreshComplete(hasMore, true);
    }
}
