/*
 * Each click flips the shared static isTestMode flag on CommentDetailView and shows a long toast
 * reporting whether the mode is now on or off.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.component.CommentDetailView;

/** 切换评论主人态 */
class CommentTestModeListener implements View.OnClickListener {
    final DActivity activity;

    CommentTestModeListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is static, so it applies process-wide rather than to one view, and the branch
        // below reads it after the flip.
        CommentDetailView.isTestMode = !CommentDetailView.isTestMode;
        if (CommentDetailView.isTestMode) {
            Toast.makeText(activity.getApplicationContext(), "评论主人态打开",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "评论主人态关闭",
                    Toast.LENGTH_LONG).show();
        }
    }
}
