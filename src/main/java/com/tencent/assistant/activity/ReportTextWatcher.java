/*
 * Text watcher for the report screen whose three callbacks are all empty, so attaching it to a
 * field changes nothing.
 */
package com.tencent.assistant.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ReportTextWatcher implements TextWatcher {
	final ReportActivity activity;
	
	ReportTextWatcher(ReportActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
