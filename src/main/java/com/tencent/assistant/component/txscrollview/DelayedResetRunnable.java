package com.tencent.assistant.component.txscrollview;

/**
 * Puts the rank list's header back in its rest state after it has scrolled out of sight.
 */
class DelayedResetRunnable implements Runnable {

    final RankRefreshGetMoreListView listView;

    DelayedResetRunnable(RankRefreshGetMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        if (listView.mHeaderLayout != null) {
            listView.mHeaderLayout.reset();
        }
    }
}
