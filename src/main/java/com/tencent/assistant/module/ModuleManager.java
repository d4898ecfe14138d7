package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CommentCallback;

/**
 * The comment reply engine as the reply screen holds it; CommentReplyEngine does the work.
 */
public abstract class ModuleManager extends BaseEngine<CommentCallback> {

    public static ModuleManager getInstance() {
        return CommentReplyEngine.getInstance();
    }

    /**
     * Sends a reply to a comment; returns the request id, or -1 when it could not be sent.
     */
    public abstract int sendReply(int type, long commentId, String content, long authorId, long commentTime, long appId,
            String packageName);
}
