/*
 * Confirm-cancel dialog for a DownloadInfo task. Its right button starts a CancelTaskRunnable on a
 * temporary thread, and the left button and cancel do nothing.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.utils.TemporaryThreadManager;

class CancelTaskDialogInfo extends AppConst.TwoBtnDialogInfo {
	final DownloadTaskClickListener owner;

	CancelTaskDialogInfo(DownloadTaskClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onLeftBtnClick() {
	}

	@Override
	public void onRightBtnClick() {
		TemporaryThreadManager.get().start(new CancelTaskRunnable(this));
	}

	@Override
	public void onCancell() {
	}
}
