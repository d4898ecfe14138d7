/*
 * Watches the feedback input after each edit. At 300 or more characters it shows the input's
 * overflow view, and below that it hides it, so 299 hides and 300 shows. The other two callbacks
 * do nothing.
 */
package com.tencent.assistant.activity;

import android.text.Editable;
import android.text.TextWatcher;

class HelperFeedbackTextWatcher implements TextWatcher {
	final HelperFeedbackActivity activity;
	HelperFeedbackTextWatcher(HelperFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() >= 300) {
			activity.inputView.showOverflowView();
		} else {
			activity.inputView.hideOverflowView();
		}
	}
}
