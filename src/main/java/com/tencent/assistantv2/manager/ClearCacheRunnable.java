/*
 * Runs FunctionUtils.runInBackgroundTask when executed; DownloadTaskListener posts it to the main
 * handler after a download fails with error -11.
 */
package com.tencent.assistantv2.manager;

import com.tencent.assistant.utils.FunctionUtils;

class ClearCacheRunnable implements Runnable {
	
	final DownloadTaskListener listener;
	ClearCacheRunnable(DownloadTaskListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		FunctionUtils.runInBackgroundTask();
	}

}
