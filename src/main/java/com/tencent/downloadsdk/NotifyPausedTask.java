package com.tencent.downloadsdk;

/**
 * Stores and tells the task's strategies, on the UI thread, that the download is paused.
 */
final class NotifyPausedTask implements Runnable {
    final DownloadTask task;

    NotifyPausedTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.taskDao.updateStatus(task.taskType, task.taskId, task.status.ordinal());
        task.currentStrategy.onTaskPaused(task.taskType, task.taskId);
    }
}
