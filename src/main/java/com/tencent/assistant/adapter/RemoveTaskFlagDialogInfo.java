/*
 * Confirms one of two recovery actions for a download, chosen by the deleteFile flag fixed at
 * construction; only the right button acts.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.DownloadProxy;

class RemoveTaskFlagDialogInfo extends AppConst.TwoBtnDialogInfo {
	final DownloadInfoMultiAdapter adapter;
	final boolean deleteFile;
	final DownloadInfo task;

	RemoveTaskFlagDialogInfo(DownloadInfoMultiAdapter adapter, boolean deleteFile, DownloadInfo task) {
		this.adapter = adapter;
		this.deleteFile = deleteFile;
		this.task = task;
	}

	@Override
	public void onLeftBtnClick() {
	}

	@Override
	public void onRightBtnClick() {
		// With deleteFile true, the task is handed to reinstallDownload. Otherwise its progress is
		// cleared, the ticket reset, the task resumed and a "task started" toast shown.
		if (deleteFile) {
			DownloadUiManager.getInstance().reinstallDownload(task);
		} else {
			// Clearing progress and resetting come before the resume, in the same order as in
			// RemoveTaskDialogInfo.
			this.task.progress = null;

			DownloadProxy.getInstance().resetDownload(this.task.ticket);

			DownloadUiManager.getInstance().resumeDownload(task);

			Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.download_task_start), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onCancell() {
	}
}
