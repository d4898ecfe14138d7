/*
 * Submits a reply to a comment from the reply activity and supplies the statistics record attached
 * to that click.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class CommentSubmitClickListener extends OnTMAParamClickListener {
    
    final CommentReplyActivity activity;

    CommentSubmitClickListener(CommentReplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTMAClick(View v) {
        // A reply is sent only when comment and appModel are non-null and the input is non-empty;
        // otherwise the click does nothing and the activity stays open.
        if (activity.comment != null) {
            if (activity.appModel != null ) {
                if (!TextUtils.isEmpty(activity.replyInput.getText())) {
                    // The reply carries the comment's id, author and creation time plus the app's
                    // id and package name, with a leading 0, and the activity closes right after
                    // the send call.
                    activity.moduleManager.sendReply(0, activity.comment.commentId, activity.replyInput.getText().toString(), activity.comment.authorId, activity.comment.createdTime, activity.appModel.appId, activity.appModel.packageName);
                    activity.finish();
                }
            }
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        // Builds the record from the activity's intent extras; a null result is returned
        // unchanged, without a slot or action being set.
        STInfoV2 info = activity.readIntentExtras();
        if (info != null) {
            info.slotId = STInfoUtils.appendSuffix("05", "003");
            info.actionId = 200;
        }
        return info;
    }
}
