/*
 * Exit button that also carries a statistics record. A click dismisses the dialog, finishes the
 * activity and exits the app. getStInfo builds the record from FunctionUtils.buildSelfUpdateSTInfo
 * with its own slot suffix and action id.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoV2;

final class ExitTMAClickListener extends OnTMAParamClickListener {

	final Activity activity;
	final Dialog dialog;

	ExitTMAClickListener(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onTMAClick(View v) {
		dialog.dismiss();
		activity.finish();
		AstApp.getInstance().exit();
	}

	@Override
	public STInfoV2 getStInfo() {
		STInfoV2 currentPageInfo = FunctionUtils.buildSelfUpdateSTInfo(activity);
		// The suffix is appended to the base slot id, so a base of "X" becomes "X_01_002".
		currentPageInfo.slotId = currentPageInfo.slotId
				+ "_01" + "_002";
		currentPageInfo.actionId = 200;
		return currentPageInfo;
	}
}
