/*
 * Links each animator run to ProgressHandler. Start clears pending steps and the cancelled flag,
 * cancel sets the flag, and only an end that was not cancelled sends message 1 to begin stepping.
 */
package com.tencent.assistant.utils;

import android.animation.Animator;

class ProgressAnimatorListener implements Animator.AnimatorListener {
	
	final ProgressAnimator owner;
	
	ProgressAnimatorListener(ProgressAnimator progressAnimator) {
		owner = progressAnimator;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		owner.cancelled = true;

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!owner.cancelled)// 当前未被取消，才发送消息
			owner.handler.sendEmptyMessage(1);

	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		owner.handler.removeMessages(1);
		owner.cancelled = false;
	}
}
