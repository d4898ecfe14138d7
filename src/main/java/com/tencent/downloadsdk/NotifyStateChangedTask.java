package com.tencent.downloadsdk;

/**
 * Stores the file name the server gave and tells the strategies and the queue.
 */
final class NotifyStateChangedTask implements Runnable {
    final DownloadTask task;

    NotifyStateChangedTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.taskDao.saveTask(task.taskType, task.taskId, task.urls, task.status.ordinal(), task.priority.ordinal(), task.saveDir, task.fileName);
        task.currentStrategy.onTaskFileCreated(task.taskType, task.taskId, task.getFilePath());
        DownloadCallback listener = task.listener;
        if (listener != null) {
            listener.onTaskUpdated(task, task.taskType, task.taskId);
        }
    }
}
