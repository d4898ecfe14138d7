/*
 * Update-button handler that also carries a statistics record. A click clears the later mark,
 * starts a normal self-update, then dismisses the dialog. getStInfo builds the record from
 * FunctionUtils.buildSelfUpdateSTInfo plus this button's slot suffix, action id and extra data.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateType;
import com.tencent.assistantv2.st.page.STInfoV2;

final class SelfUpdateClickListener extends OnTMAParamClickListener {

	final Dialog dialog;
	final Activity activity;
	final SelfUpdateInfo updateInfo;

	SelfUpdateClickListener(Dialog dialog, Activity activity, SelfUpdateInfo updateInfo) {
		this.dialog = dialog;
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onTMAClick(View v) {
		// The "later" mark is cleared before the normal self-update starts.
		SelfUpdateManager.getInstance().getInstallCallback()
				.setClickLater(false);
		SelfUpdateManager.getInstance().startSelfUpdate(
				SelfUpdateType.NORMAL);
		dialog.dismiss();
	}

	@Override
	public STInfoV2 getStInfo() {
		STInfoV2 currentPageInfo = FunctionUtils.buildSelfUpdateSTInfo(activity);
		// The suffix is appended to the base slot id, so "X" becomes "X_01_001".
		currentPageInfo.slotId = currentPageInfo.slotId + "_01" + "_001";
		// actionId becomes 900 when no local APK for updateInfo.versionCode is available, and 305
		// when one is.
		if (!SelfUpdateManager.getInstance().isLocalApkAvailable(
				updateInfo.versionCode)) {
			currentPageInfo.actionId = 900;
		} else {
			currentPageInfo.actionId = 305;
		}
		currentPageInfo.extraData = "02";
		return currentPageInfo;
	}
}
