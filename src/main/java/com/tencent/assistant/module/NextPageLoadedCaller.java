/*
 * Reports an on-demand comment page to each CommentCallback with result code 0 and the task's
 * first-page flag. hasMore and the cookie are read from the engine at call time rather than from
 * the response.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.CommentCallback;

class NextPageLoadedCaller implements CallbackHelper.Caller<CommentCallback> {

    final CommentNextPageTask task;

    NextPageLoadedCaller(CommentNextPageTask commentNextPageTask) {
        this.task = commentNextPageTask;
    }

    @Override
    public void call(CommentCallback commentCallback) {
        commentCallback.onCommentListLoaded(this.task.seq, 0, this.task.isFirstPage, this.task.response.commentList, this.task.response.ratingStats, this.task.engine.hasMore, this.task.engine.contextData, this.task.response.extraData);
    }
}
