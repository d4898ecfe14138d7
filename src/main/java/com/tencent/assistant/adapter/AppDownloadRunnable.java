/*
 * Deletes the download whose id comes from the listener's appInfo, reached through the dialog's
 * back-reference, using the task manager's asynchronous delete.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistantv2.manager.DownloadTaskManager;

class AppDownloadRunnable implements Runnable {
	final AppDownloadDialogInfo owner;

	AppDownloadRunnable(AppDownloadDialogInfo owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DownloadTaskManager.getInstance().deleteDownloadAsync(owner.owner.appInfo.downloadId);
	}
}
