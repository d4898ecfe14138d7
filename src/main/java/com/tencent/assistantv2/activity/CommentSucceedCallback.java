package com.tencent.assistantv2.activity;

import com.tencent.assistant.component.CommentDetailView;

/**
 * Keeps the comment dialog's text in step with the comments tab: the person's earlier comment fills it, and a
 * comment that went through clears it.
 */
class CommentSucceedCallback implements CommentDetailView.CommentSucceedListener {

    final AppDetailActivityV5 activity;

    CommentSucceedCallback(AppDetailActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void onGetOldComment(long commentId, String content, int score, int versionCode) {
        if (commentId != -1) {
            this.activity.onSavedParams(content, score, versionCode, true);
        }
    }

    @Override
    public void onCommentSucceed(boolean succeed, long oldCommentId) {
        if (succeed) {
            this.activity.onSavedParams(null, 0, 0, false);
        }
    }
}
