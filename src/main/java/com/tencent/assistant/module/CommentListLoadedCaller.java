/*
 * Reports a prefetched comment page to each CommentCallback with result code 0 and never as the
 * first page. The list and stats come from the response, while hasMore and the cookie are the
 * engine's values at call time.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.CommentCallback;

class CommentListLoadedCaller implements CallbackHelper.Caller<CommentCallback> {

    final CommentListUpdateTask task;

    CommentListLoadedCaller(CommentListUpdateTask commentListUpdateTask) {
        this.task = commentListUpdateTask;
    }

    @Override
    public void call(CommentCallback commentCallback) {
        commentCallback.onCommentListLoaded(this.task.seq, 0, false, this.task.response.commentList, this.task.response.ratingStats, this.task.engine.hasMore, this.task.engine.contextData, this.task.response.extraData);
    }
}
