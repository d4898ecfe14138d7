package com.tencent.downloadsdk;

/**
 * Tells the task's strategies, on the UI thread, that the download has started.
 */
final class NotifyRunningTask implements Runnable {
    final DownloadTask task;

    NotifyRunningTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.taskDao.updateStatus(task.taskType, task.taskId, task.status.ordinal());
        task.currentStrategy.onTaskStarted(task.taskType, task.taskId);
    }
}
