/*
 * Asks the user to confirm deleting a video download and supplies click statistics. A click builds
 * a VideoDownloadDialogInfo that keeps a reference back to this listener, then shows it. The
 * dialog's right button later reads info through that reference to delete the video.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.model.VideoDownInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

class VideoDownloadClickListener extends OnTMAParamClickListener {
	final DownloadInfoMultiAdapter adapter;
	final VideoDownInfo info;
	final STInfoV2 stInfo;

	VideoDownloadClickListener(DownloadInfoMultiAdapter adapter, VideoDownInfo info, STInfoV2 stInfo) {
		this.adapter = adapter;
		this.info = info;
		this.stInfo = stInfo;
	}

	@Override
	public void onTMAClick(View view) {
		// A null info makes the click a no-op.
		if (this.info != null) {
			AppConst.TwoBtnDialogInfo dialog = new VideoDownloadDialogInfo(this);
			dialog.titleRes = adapter.context.getResources().getString(R.string.download_cancel_alert);
			dialog.contentRes = adapter.context.getResources().getString(R.string.cancel_download_tips);
			dialog.rBtnTxtRes = adapter.context.getResources().getString(R.string.cancel_download);
			DialogUtils.showTwoBtnDialog(dialog);
		}
	}

	@Override
	public STInfoV2 getStInfo() {
		// Writes action id 200 and status "14" into the stInfo given at construction on every
		// call; a null stInfo is returned as is.
		if (this.stInfo != null) {
			this.stInfo.actionId = 200;
			this.stInfo.status = "14";
		}
		return this.stInfo;
	}
}
