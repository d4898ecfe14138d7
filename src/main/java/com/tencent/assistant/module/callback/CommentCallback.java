package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.CommentDetail;
import java.util.List;

/**
 * Receives comment lists and the results of writing, replying to and changing comments; listeners
 * override the events they use.
 */
public interface CommentCallback extends ActionCallback {
    default void onCommentListLoaded(int seq, int errorCode, boolean isFirstPage, List<CommentDetail> comments, List<CommentDetail> selectedComments,
            boolean hasNext, byte[] pageContext, CommentDetail myComment) {
    }

    default void onWriteCommentFinished(int seq, int errorCode, CommentDetail comment, long commentId) {
    }

    default void onReplyFinished(int seq, int errorCode, long commentId, String content, String nickName, long replyTime) {
    }

    default void onUpdateCommentFinished(int seq, int errorCode, long commentId, String content, int score, long updateTime) {
    }
}
