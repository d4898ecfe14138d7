package com.tencent.assistantv2.activity;

import com.tencent.assistant.component.CommentDetailView;

/**
 * Keeps the page's saved comment in step with the comments tab: the person's earlier comment fills it, and a
 * comment that went through becomes the one the next submit changes.
 */
class CommentSucceedCallback implements CommentDetailView.CommentSucceedListener {

    final AppDetailActivityV5 activity;

    CommentSucceedCallback(AppDetailActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void onGetOldComment(long commentId, String content, int score, int versionCode) {
        if (commentId != -1) {
            this.activity.savedCommentId = commentId;
            this.activity.onSavedParams(content, score, versionCode, true);
        }
    }

    /** The dialog saved what it sent; without a comment on the server that is forgotten again. */
    @Override
    public void onCommentSucceed(boolean succeed, long commentId) {
        if (succeed) {
            this.activity.savedCommentId = commentId;
        } else if (this.activity.savedCommentId <= 0) {
            this.activity.onSavedParams(null, 0, 0, false);
        }
    }
}
