/*
 * Confirms restarting a download from scratch. Its right button clears the task's progress, resets
 * the download by ticket, resumes it and shows a short "task started" toast; the other buttons do
 * nothing.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.DownloadProxy;

class RemoveTaskDialogInfo extends AppConst.TwoBtnDialogInfo {
	final DownloadInfoMultiAdapter adapter;
	final DownloadInfo task;

	RemoveTaskDialogInfo(DownloadInfoMultiAdapter adapter, DownloadInfo task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onLeftBtnClick() {
	}

	@Override
	public void onRightBtnClick() {
		// Progress is cleared and the ticket reset before resuming, so the resume starts from the
		// reset task.
		this.task.progress = null;

		DownloadProxy.getInstance().resetDownload(this.task.ticket);

		DownloadUiManager.getInstance().resumeDownload(task);

		Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.download_task_start), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onCancell() {
	}
}
