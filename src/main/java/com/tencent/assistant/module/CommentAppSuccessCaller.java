/*
 * Reports a finished comment post to each CommentCallback. It uses the server's ret field as the
 * result code rather than a fixed 0, so a non-zero server result still arrives through this path.
 * It also passes the comment detail prepared by CommentAppEngine and the comment id the server
 * assigned.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.protocol.jce.CommentAppResponse;
import com.tencent.assistant.protocol.jce.CommentDetail;

class CommentAppSuccessCaller implements CallbackHelper.Caller<CommentCallback> {

    final CommentAppEngine engine;
    final int seq;
    final CommentAppResponse response;
    final CommentDetail detail;

    CommentAppSuccessCaller(CommentAppEngine commentAppEngine, int seq, CommentAppResponse commentAppResponse, CommentDetail commentDetail) {
        this.engine = commentAppEngine;
        this.seq = seq;
        this.response = commentAppResponse;
        this.detail = commentDetail;
    }

    @Override
    public void call(CommentCallback commentCallback) {
        commentCallback.onWriteCommentFinished(this.seq, this.response.ret, this.detail, this.response.commentId);
    }
}
