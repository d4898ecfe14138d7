/*
 * Click handler that dismisses the given dialog and then exits the whole app through the app
 * singleton.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.qq.AppService.AstApp;

final class DismissDialogListener implements View.OnClickListener {

	final Dialog dialog;

	DismissDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AstApp.getInstance().exit();
	}
}
