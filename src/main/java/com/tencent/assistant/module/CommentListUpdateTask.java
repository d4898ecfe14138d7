/*
 * Runs on the UI thread to deliver a comment page that was prefetched. It records on the engine
 * whether more pages exist and the new continuation cookie, notifies listeners, and then starts
 * prefetching the following page.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.GetCommentListResponse;

class CommentListUpdateTask implements Runnable {

    final CommentDetailEngine engine;
    final GetCommentListResponse response;
    final int seq;

    CommentListUpdateTask(CommentDetailEngine commentDetailEngine, GetCommentListResponse getCommentListResponse, int seq) {
        this.engine = commentDetailEngine;
        this.response = getCommentListResponse;
        this.seq = seq;
    }

    @Override
    public void run() {
        boolean hasMore = true;
        CommentDetailEngine commentDetailEngine = this.engine;
        // Only a hasNext of exactly 1 means more pages; any other value sets hasMore false and
        // stops further prefetching.
        if (this.response.hasNext != 1) {
            hasMore = false;
        }
        commentDetailEngine.hasMore = hasMore;
        this.engine.contextData = this.response.contextData;
        this.engine.notifyDataChanged(new CommentListLoadedCaller(this));
        if (this.engine.hasMore) {
            this.engine.pageState.requestWithCookie(this.engine.contextData);
        }
    }
}
