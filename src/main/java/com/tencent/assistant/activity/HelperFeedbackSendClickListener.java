/*
 * Send button handler: it calls readIntentExtras first and submitFeedback second, so the first
 * always finishes before the submission starts.
 */
package com.tencent.assistant.activity;

import android.view.View;

class HelperFeedbackSendClickListener implements View.OnClickListener {
	final HelperFeedbackActivity activity;

	HelperFeedbackSendClickListener(HelperFeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.readIntentExtras();
		activity.submitFeedback();
	}
}
