/*
 * Runs on the UI thread to deliver a comment page that was fetched on demand, including the first
 * page. It stores the response cookie and hasMore on the engine, notifies listeners with the
 * first-page flag, and then starts prefetching the next page.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.GetCommentListResponse;

class CommentNextPageTask implements Runnable {

    final CommentDetailEngine engine;
    final GetCommentListResponse response;
    final int seq;
    final boolean isFirstPage;

    CommentNextPageTask(CommentDetailEngine commentDetailEngine, GetCommentListResponse getCommentListResponse, int seq, boolean isFirstPage) {
        this.engine = commentDetailEngine;
        this.response = getCommentListResponse;
        this.seq = seq;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void run() {
        this.engine.contextData = this.response.contextData;
        CommentDetailEngine commentDetailEngine = this.engine;
        boolean hasMore = true;
        if (this.response.hasNext != 1) {
            hasMore = false;
        }
        commentDetailEngine.hasMore = hasMore;
        this.engine.notifyDataChanged(new NextPageLoadedCaller(this));
        // The prefetch starts only after listeners are notified and only when hasNext was 1;
        // requestWithCookie also skips an empty cookie.
        if (this.engine.hasMore) {
            this.engine.pageState.requestWithCookie(this.engine.contextData);
        }
    }
}
