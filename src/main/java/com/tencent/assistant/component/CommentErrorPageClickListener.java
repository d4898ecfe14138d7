package com.tencent.assistant.component;

import android.view.View;

/**
 * The retry button of the comment page's error view loads the first page again.
 */
class CommentErrorPageClickListener implements View.OnClickListener {
    final CommentDetailView view;

    CommentErrorPageClickListener(CommentDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.refreshFirstPageData();
    }
}
