package com.tencent.downloadsdk;

/**
 * Tells the task's strategies, on the UI thread, how much is received and how fast.
 */
final class NotifyProgressTask implements Runnable {
    final DownloadTask task;
    final double speed;

    NotifyProgressTask(DownloadTask task, double speed) {
        this.task = task;
        this.speed = speed;
    }

    @Override
    public void run() {
        task.currentStrategy.onTaskReceived(task.taskType, task.taskId, task.savedLength, task.currentLength, speed);
    }
}
