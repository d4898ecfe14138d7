/*
 * Reports a failed comment-page load to each CommentCallback with the sequence number, the error
 * code and whether the failed request was for the first page. The list, stats, cookie and extra
 * arguments are null, and hasMore is passed as false.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.CommentCallback;

class CommentListFailedCaller implements CallbackHelper.Caller<CommentCallback> {

    final CommentDetailEngine engine;
    final int seq;
    final int errorCode;
    final boolean isFirstPage;

    CommentListFailedCaller(CommentDetailEngine commentDetailEngine, int seq, int errorCode, boolean isFirstPage) {
        this.engine = commentDetailEngine;
        this.seq = seq;
        this.errorCode = errorCode;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void call(CommentCallback commentCallback) {
        commentCallback.onCommentListLoaded(this.seq, this.errorCode, this.isFirstPage, null, null, false, null, null);
    }
}
