/*
 * Step loop for ProgressAnimator. Each message 1 adds 0.01 to currentProgress, applies it through
 * the setter, and reposts itself after randomDelay until the value reaches targetProgress.
 */
package com.tencent.assistant.utils;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	
	final ProgressAnimator owner;
	
	ProgressHandler(ProgressAnimator progressAnimator) {
		owner = progressAnimator;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.currentProgress = (float) (owner.currentProgress + 0.01);
			// A step that overshoots the target is not applied, so the shown value stays at or
			// below the target.
			if (owner.currentProgress>owner.targetProgress) {// 超过目标进度则停止
				break;
			}
			owner.invokeSetter(owner.currentProgress);
			if (owner.currentProgress==owner.targetProgress)  {
				break;
			}
			this.sendEmptyMessageDelayed(1,owner.randomDelay());// 随机延迟后继续递增
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
