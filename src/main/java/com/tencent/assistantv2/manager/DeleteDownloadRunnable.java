/*
 * Deletes one download by id on the thread that runs it, passing false so the saved file stays on
 * disk; deleteDownloadAsync queues it.
 */
package com.tencent.assistantv2.manager;

class DeleteDownloadRunnable implements Runnable {
	final String taskId;
	final DownloadTaskManager manager;
	
	DeleteDownloadRunnable(DownloadTaskManager manager,String taskId) {
		this.manager = manager;
		this.taskId = taskId;
	}
	@Override
	public void run() {
		manager.deleteDownload(taskId,false);
	}

}
