/*
 * Pauses one download by id on the thread that runs it; pauseDownloadAsync starts it on a
 * temporary thread.
 */
package com.tencent.assistantv2.manager;

class PauseDownloadRunnable implements Runnable {
	final DownloadTaskManager manager;
	final String taskId;  
	
	PauseDownloadRunnable(DownloadTaskManager manager,String taskId) {
		this.manager = manager;
		this.taskId = taskId;
	}
	@Override
	public void run() {
		manager.pauseDownload(taskId);
	}
}
