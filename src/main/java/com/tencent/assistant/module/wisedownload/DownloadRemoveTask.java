/*
 * Background task run when a wise download fails with zero progress: it removes the download
 * record for its ticket, then reports the failure to WiseDownloadManager.
 */
package com.tencent.assistant.module.wisedownload;

import com.tencent.assistant.manager.DownloadProxy;

class DownloadRemoveTask implements Runnable {
	final WiseDownloadTaskManager owner;
	final String packageName;
		
	DownloadRemoveTask(WiseDownloadTaskManager owner, String packageName) {
		this.owner = owner;
		this.packageName = packageName;
	}
	@Override
	public void run() {
		DownloadProxy.getInstance().removeDownload(this.packageName);
		WiseDownloadManager.getInstance().notifyDownloadFail();//通知下载失败
	}

}
