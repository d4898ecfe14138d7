package com.tencent.assistant.adapter;

import android.view.View;

/**
 * A click on a text suggestion row goes to the search page's listener, which reads the text from
 * the row's tag.
 */
class TextItemClickListener implements View.OnClickListener {
    final SearchMatchAdapter adapter;

    TextItemClickListener(SearchMatchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(v);
        }
    }
}
