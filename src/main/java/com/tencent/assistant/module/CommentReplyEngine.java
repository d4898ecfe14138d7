package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.protocol.jce.CommentAppRequest;
import com.tencent.assistant.protocol.jce.CommentAppResponse;

/**
 * Posts replies to comments, as comments whose replyId names the comment replied to, and tells
 * CommentCallback listeners on the main thread how each went.
 */
public class CommentReplyEngine extends ModuleManager {
    private static CommentReplyEngine instance;

    public static synchronized CommentReplyEngine getInstance() {
        if (instance == null) {
            instance = new CommentReplyEngine();
        }
        return instance;
    }

    @Override
    public int sendReply(int type, long commentId, String content, long authorId, long commentTime, long appId, String packageName) {
        CommentAppRequest request = new CommentAppRequest();
        request.appId = appId;
        request.replyId = (int) commentId;
        request.content = content;
        request.nickName = LoginProxy.getInstance().getNickName();
        request.createdTime = System.currentTimeMillis() / 1000;
        request.extra = packageName == null ? "" : packageName;
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        CommentAppRequest req = (CommentAppRequest) request;
        int ret = response instanceof CommentAppResponse ? ((CommentAppResponse) response).ret : 0;
        notifyDataChangedInMainThread(new ReplyCaller(seq, ret, req.replyId, req.content, req.nickName, req.createdTime));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        CommentAppRequest req = (CommentAppRequest) request;
        notifyDataChangedInMainThread(new ReplyCaller(seq, errorCode, req == null ? 0 : req.replyId, null, null, 0));
    }

    /** Delivers one reply's outcome. */
    private static class ReplyCaller implements CallbackHelper.Caller<CommentCallback> {
        final int seq;
        final int result;
        final long commentId;
        final String content;
        final String nickName;
        final long replyTime;

        ReplyCaller(int seq, int result, long commentId, String content, String nickName, long replyTime) {
            this.seq = seq;
            this.result = result;
            this.commentId = commentId;
            this.content = content;
            this.nickName = nickName;
            this.replyTime = replyTime;
        }

        @Override
        public void call(CommentCallback callback) {
            callback.onReplyFinished(seq, result, commentId, content, nickName, replyTime);
        }
    }
}
