/*
 * Passes each change in the feedback count straight to the FAQ footer's updateFeedbackViewState,
 * so the footer tracks the latest number reported.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.callback.FeedbackCallback;

class HelperFaqFeedbackCallback implements FeedbackCallback {
	final HelperFAQActivity activity;
	
	HelperFaqFeedbackCallback(HelperFAQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFeedbackNumChanged(int feedbackNum) {
		this.activity.footView.updateFeedbackViewState(feedbackNum);
	}
}
