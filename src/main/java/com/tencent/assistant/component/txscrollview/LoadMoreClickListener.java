package com.tencent.assistant.component.txscrollview;

import android.view.View;

/**
 * A click on the rank list's footer asks for the next page, as reaching the end does.
 */
class LoadMoreClickListener implements View.OnClickListener {

    final RankRefreshGetMoreListView listView;

    LoadMoreClickListener(RankRefreshGetMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.onEndPostion();
    }
}
