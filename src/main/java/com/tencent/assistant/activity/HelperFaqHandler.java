/*
 * Handler for the FAQ screen. On message 0 it rereads the feedback count from the
 * FeedbackListEngine singleton and pushes it to the footer. It ignores all other codes, then
 * passes every message to the base handler.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.module.FeedbackListEngine;

class HelperFaqHandler extends Handler {
	final HelperFAQActivity activity;
	
	HelperFaqHandler(HelperFAQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			int feedbackNum = FeedbackListEngine.getInstance().getCount();
			this.activity.footView.updateFeedbackViewState(feedbackNum);
		}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
