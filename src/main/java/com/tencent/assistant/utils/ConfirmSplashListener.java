/*
 * Confirm-button handler for a splash dialog: it dismisses the dialog, tells the app object the
 * dialog was confirmed, then calls checkAndStart on the activity, which must be a SplashActivity.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.SplashActivity;

final class ConfirmSplashListener implements View.OnClickListener {

	final Dialog dialog;
	final Activity activity;

	ConfirmSplashListener(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AstApp.getInstance().onSplashDialogConfirmed();
		((SplashActivity) activity).checkAndStart();
	}
}
