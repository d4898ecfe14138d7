/*
 * Handler that steps the progress view's angle on each message with what 1, clamps it to the
 * target angle and invalidates the view so it redraws; other messages are ignored.
 */
package com.tencent.assistantv2.component;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final ProgressResultView progressView;

	ProgressHandler(ProgressResultView progressresultview) {
		super();
		progressView = progressresultview;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			progressView.progressAngle += 10F;
			// For example, an angle of 85 with a target of 90 steps to 95 and is clamped to 90.
			if (progressView.progressAngle > progressView.targetAngle)
				progressView.progressAngle = progressView.targetAngle;
			progressView.invalidate();
			break;
		default:
			break;
		}
	}
}
