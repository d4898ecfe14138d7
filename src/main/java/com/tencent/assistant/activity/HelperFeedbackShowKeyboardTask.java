/*
 * Timer task that toggles the soft keyboard through InputMethodManager with HIDE_NOT_ALWAYS. It
 * runs on the Timer's thread, and any Throwable it raises, such as one from a missing service, is
 * discarded.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class HelperFeedbackShowKeyboardTask extends TimerTask {
	final HelperFeedbackActivity activity;
	
	HelperFeedbackShowKeyboardTask(HelperFeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Throwable e) {
		}
	}
}
