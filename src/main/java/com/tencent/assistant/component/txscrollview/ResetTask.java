package com.tencent.assistant.component.txscrollview;

/**
 * Puts the list's header back in its rest state after it has scrolled out of sight.
 */
class ResetTask implements Runnable {

    final TXRefreshGetMoreListView listView;

    ResetTask(TXRefreshGetMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        if (listView.mHeaderLayout != null) {
            listView.mHeaderLayout.reset();
        }
    }
}
