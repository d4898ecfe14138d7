/*
 * Reports a failed comment post to each CommentCallback with the request sequence number and error
 * code, a null comment, and -1 in place of a comment id.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.CommentCallback;

class CommentAppFailedCaller implements CallbackHelper.Caller<CommentCallback> {

    final CommentAppEngine engine;
    final int seq;
    final int errorCode;

    CommentAppFailedCaller(CommentAppEngine commentAppEngine, int seq, int errorCode) {
        this.engine = commentAppEngine;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void call(CommentCallback commentCallback) {
        commentCallback.onWriteCommentFinished(this.seq, this.errorCode, null, -1);
    }
}
