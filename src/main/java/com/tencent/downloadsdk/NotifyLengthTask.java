package com.tencent.downloadsdk;

/**
 * Stores the file length and tells the task's strategies, on the UI thread.
 */
final class NotifyLengthTask implements Runnable {
    final DownloadTask task;
    final long length;

    NotifyLengthTask(DownloadTask task, long length) {
        this.task = task;
        this.length = length;
    }

    @Override
    public void run() {
        task.taskDao.updateLength(task.taskType, task.taskId, length);
        task.currentStrategy.onTaskSizeDetermined(task.taskType, task.taskId, length, task.getFilePath(), null);
    }
}
