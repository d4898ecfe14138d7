/*
 * One-button dialog for a download task. Its button restarts the task by ticket through the
 * download proxy, passing false, directly on the calling thread; cancelling does nothing.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;

class SingleBtnTaskDialogInfo extends AppConst.OneBtnDialogInfo {
	final DownloadInfoMultiAdapter adapter;
	final DownloadInfo task;

	SingleBtnTaskDialogInfo(DownloadInfoMultiAdapter adapter, DownloadInfo task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onBtnClick() {
		DownloadProxy.getInstance().restartDownload(this.task.ticket, false);
	}

	@Override
	public void onCancell() {
	}
}
