package com.tencent.downloadsdk;

/**
 * Stores and tells the task's strategies, on the UI thread, that the download failed.
 */
final class NotifyFailedTask implements Runnable {
    final DownloadTask task;
    final int errorCode;
    final byte[] data;

    NotifyFailedTask(DownloadTask task, int errorCode, byte[] data) {
        this.task = task;
        this.errorCode = errorCode;
        this.data = data;
    }

    @Override
    public void run() {
        task.taskDao.updateStatus(task.taskType, task.taskId, task.status.ordinal());
        task.currentStrategy.onTaskFailed(task.taskType, task.taskId, errorCode, data, task.getFilePath());
    }
}
