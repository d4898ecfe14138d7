/*
 * Exit-button handler that dismisses the dialog and then leaves in one of two ways, chosen by the
 * stored continue-download setting.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;

final class DismissAndExitListener implements View.OnClickListener {

	final Dialog dialog;
	final Activity activity;

	DismissAndExitListener(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Setting on: the task moves to the background and the activity finishes, but the app is
		// not exited. Setting off: the activity finishes, then the whole app exits.
		if (SettingsManager.getInstance().isExistContinueDownload()) {
			FunctionUtils.moveTaskToBack(activity);
			activity.finish();
		} else {
			activity.finish();
			AstApp.getInstance().exit();
		}
	}
}
