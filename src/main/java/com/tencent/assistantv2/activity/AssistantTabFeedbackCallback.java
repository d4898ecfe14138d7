package com.tencent.assistantv2.activity;

import com.tencent.assistant.module.callback.FeedbackCallback;

/**
 * Redraws the manage tab's red dot when the count of unread feedback replies changes (message 3).
 */
class AssistantTabFeedbackCallback implements FeedbackCallback {

    final AssistantTabActivity activity;

    AssistantTabFeedbackCallback(AssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackNumChanged(int count) {
        if (this.activity.uiHandler != null) {
            this.activity.uiHandler.sendEmptyMessage(3);
        }
    }
}
