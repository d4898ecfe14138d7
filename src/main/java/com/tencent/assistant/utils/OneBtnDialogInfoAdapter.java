/*
 * Dialog info used by ShowOneBtnDialogTask for its single-button dialog; both the cancel and the
 * button-click callbacks are empty.
 */
package com.tencent.assistant.utils;

import com.tencent.assistant.AppConst;

class OneBtnDialogInfoAdapter extends AppConst.OneBtnDialogInfo {

	final ShowOneBtnDialogTask owner;

	OneBtnDialogInfoAdapter(ShowOneBtnDialogTask showOneBtnDialogTask) {
		owner = showOneBtnDialogTask;
	}

	@Override
	public void onCancell() {
	}

	@Override
	public void onBtnClick() {
	}
}
