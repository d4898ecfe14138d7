/*
 * Confirm-cancel dialog for a common-file download. Only the right button acts: it starts an
 * AppDownloadRunnable on a temporary thread, while the left button and cancel do nothing.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.utils.TemporaryThreadManager;

class AppDownloadDialogInfo extends AppConst.TwoBtnDialogInfo {
	final AppDownloadClickListener owner;

	AppDownloadDialogInfo(AppDownloadClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onLeftBtnClick() {
	}

	@Override
	public void onRightBtnClick() {
		TemporaryThreadManager.get().start(new AppDownloadRunnable(this));
	}

	@Override
	public void onCancell() {
	}
}
