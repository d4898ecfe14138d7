/*
 * Asks the user to confirm cancelling a common-file download and supplies click statistics for the
 * tap. A click builds an AppDownloadDialogInfo that keeps a reference back to this listener, then
 * shows it. That dialog's right button later reaches appInfo through the reference to delete the
 * download.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.model.CommonFileDownloadInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

class AppDownloadClickListener extends OnTMAParamClickListener {
	final DownloadInfoMultiAdapter adapter;
	final CommonFileDownloadInfo appInfo;
	final STInfoV2 stInfo;

	AppDownloadClickListener(DownloadInfoMultiAdapter adapter, CommonFileDownloadInfo appInfo, STInfoV2 stInfo) {
		this.adapter = adapter;
		this.appInfo = appInfo;
		this.stInfo = stInfo;
	}

	@Override
	public void onTMAClick(View view) {
		// A null appInfo turns the click into a no-op, so no dialog appears.
		if (this.appInfo != null) {
			AppConst.TwoBtnDialogInfo dialog = new AppDownloadDialogInfo(this);
			dialog.titleRes = adapter.context.getResources().getString(R.string.download_cancel_alert);
			dialog.contentRes = adapter.context.getResources().getString(R.string.cancel_download_tips);
			dialog.rBtnTxtRes = adapter.context.getResources().getString(R.string.cancel_download);
			DialogUtils.showTwoBtnDialog(dialog);
		}
	}

	@Override
	public STInfoV2 getStInfo() {
		// Each call writes action id 200 and status "14" into the STInfoV2 given at construction,
		// overwriting earlier values; a null stInfo is returned as is.
		if (this.stInfo != null) {
			this.stInfo.actionId = 200;
			this.stInfo.status = "14";
		}
		return this.stInfo;
	}
}
