/*
 * Asks the user to confirm cancelling a DownloadInfo task. A click fills a CancelTaskDialogInfo
 * with title, content and right-button text from string resources and shows it; that dialog's
 * right button later deletes this listener's task on a temporary thread.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class DownloadTaskClickListener extends OnTMAParamClickListener {
	final DownloadInfoMultiAdapter adapter;
	final DownloadInfo task;
	final STInfoV2 stInfo;

	DownloadTaskClickListener(DownloadInfoMultiAdapter adapter, DownloadInfo task, STInfoV2 stInfo) {
		this.adapter = adapter;
		this.task = task;
		this.stInfo = stInfo;
	}

	@Override
	public void onTMAClick(View view) {
		// A null task makes the click do nothing.
		if (this.task != null) {
			AppConst.TwoBtnDialogInfo dialog = new CancelTaskDialogInfo(this);
			dialog.titleRes = adapter.context.getResources().getString(R.string.download_cancel_alert);
			dialog.contentRes = adapter.context.getResources().getString(R.string.cancel_download_tips);
			dialog.rBtnTxtRes = adapter.context.getResources().getString(R.string.cancel_download);
			DialogUtils.showTwoBtnDialog(dialog);
		}
	}

	@Override
	public STInfoV2 getStInfo() {
		// Stamps status "14" and action id 200 onto the stInfo given at construction, overwriting
		// earlier values; a null stInfo stays null.
		if (this.stInfo != null) {
			this.stInfo.status = "14";
			this.stInfo.actionId = 200;
		}
		return this.stInfo;
	}
}
