/*
 * Shows a single-button dialog on the current activity, with title, content and button text read
 * from string resources, and keeps it in FunctionUtils.currentDialog.
 */
package com.tencent.assistant.utils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;

final class ShowOneBtnDialogTask implements Runnable {
	@Override
	public void run() {
		BaseActivity activity = AstApp.getCurrentActivity();
		// Skips when there is no current activity, the app refuses dialogs, or the stored dialog
		// is still showing, so this task never stacks a second one over it.
		if (activity != null && AstApp.getInstance().canShowDialog() && 
				(FunctionUtils.currentDialog == null || FunctionUtils.currentDialog.isShowing() == false)) {
			AppConst.OneBtnDialogInfo info = new OneBtnDialogInfoAdapter(this);
			info.titleRes = activity.getString(2131362346);
			info.contentRes = activity.getString(2131362347);
			info.btnTxtRes = activity.getString(2131362294);
			FunctionUtils.currentDialog = DialogUtils.createOneBtnDialog(info);
		}
	}
}
