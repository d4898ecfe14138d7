package com.tencent.downloadsdk;

/**
 * Tells the task's strategies, on the UI thread, that the download stopped for good.
 */
final class NotifyCanceledTask implements Runnable {
    final DownloadTask task;

    NotifyCanceledTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.currentStrategy.onTaskPaused(task.taskType, task.taskId);
    }
}
