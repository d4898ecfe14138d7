/*
 * Runs startDownload for one record on the thread that executes it; startDownloadAsync posts it to
 * the download logic handler, and its boolean result is dropped.
 */
package com.tencent.assistantv2.manager;

import com.tencent.assistantv2.model.CommonFileDownloadInfo;

class StartDownloadRunnable implements Runnable {
	
	final CommonFileDownloadInfo model;
	final DownloadTaskManager manager;
	StartDownloadRunnable(DownloadTaskManager manager,CommonFileDownloadInfo model) {
		this.manager = manager;
		this.model = model;
	}

	@Override
	public void run() {
		manager.startDownload(model);
	}

}
