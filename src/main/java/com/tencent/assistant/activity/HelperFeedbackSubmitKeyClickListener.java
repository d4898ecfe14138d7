/*
 * Click listener that only calls readIntentExtras on the feedback activity; unlike the send
 * listener, it never calls submitFeedback.
 */
package com.tencent.assistant.activity;

import android.view.View;

class HelperFeedbackSubmitKeyClickListener implements View.OnClickListener {
	final HelperFeedbackActivity activity;
	HelperFeedbackSubmitKeyClickListener(HelperFeedbackActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.readIntentExtras();
	}
}
