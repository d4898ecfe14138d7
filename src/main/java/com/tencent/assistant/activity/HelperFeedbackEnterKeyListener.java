/*
 * Key listener on the feedback screen that calls readIntentExtras once per Enter press, on key
 * release only. It returns false so the view still handles every key, Enter included.
 */
package com.tencent.assistant.activity;

import android.view.KeyEvent;
import android.view.View;

class HelperFeedbackEnterKeyListener implements View.OnKeyListener {
	final HelperFeedbackActivity activity;
	
	HelperFeedbackEnterKeyListener(HelperFeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (KeyEvent.ACTION_UP == event.getAction()) {
				activity.readIntentExtras();
			}
		}
		return false;
	}
}
