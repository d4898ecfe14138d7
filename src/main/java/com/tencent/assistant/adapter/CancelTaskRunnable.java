/*
 * Deletes the clicked task by its ticket through the download proxy, passing false, reading the
 * task through the dialog's listener.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.manager.DownloadProxy;

class CancelTaskRunnable implements Runnable {
	final CancelTaskDialogInfo owner;

	CancelTaskRunnable(CancelTaskDialogInfo owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DownloadProxy.getInstance().deleteDownload(this.owner.owner.task.ticket, false);
	}
}
