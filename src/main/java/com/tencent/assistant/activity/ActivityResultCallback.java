/*
 * Callback that, when both seq and result are 0, calls onResultSuccess on the activity held by its
 * LogoLongClickListener.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.callback.ResultCallback;

class ActivityResultCallback extends ResultCallback {
	final LogoLongClickListener outer;
	
	ActivityResultCallback(LogoLongClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onResult(int seq, int result) {
		if (seq == 0 && result == 0) {
			this.outer.activity.onResultSuccess();
		}
	}
}
