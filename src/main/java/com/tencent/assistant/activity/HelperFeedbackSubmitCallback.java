/*
 * Handles the submit result. Success, when seq and result are both 0, clears the input, moves the
 * cursor to 0, shows the success toast and finishes the activity.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.widget.Toast;

import com.tencent.assistant.module.callback.ResultCallback;

class HelperFeedbackSubmitCallback extends ResultCallback {
	final HelperFeedbackActivity activity;
	
	HelperFeedbackSubmitCallback(HelperFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int seq, int result) {
		// Cleared on both paths, before the outcome is checked.
		activity.lastText = null;
		if (seq == 0 && result == 0) {
			activity.inputView.getInputView().setText("");
			activity.inputView.getInputView().setSelection(0);
			Toast.makeText(activity, R.string.help_feedback_submit_success, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.help_feedback_submit_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
