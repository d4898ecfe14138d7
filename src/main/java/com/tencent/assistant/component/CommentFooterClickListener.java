package com.tencent.assistant.component;

import android.view.View;

/**
 * A click on the comment list's footer ("more" or "retry") loads the next page of comments.
 */
class CommentFooterClickListener implements View.OnClickListener {
    final CommentDetailView view;

    CommentFooterClickListener(CommentDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int state = view.getFooterViewState();
        // The footer only acts while it offers more or a retry.
        if (state == CommentFooterView.TYPE_HAS_MORE || state == CommentFooterView.TYPE_ERROR) {
            view.requestNextPageData();
        }
    }
}
