/*
 * Saves the task's status ordinal through taskDao first. It then reports success to the current
 * strategy with the file path and URL, and finally notifies the listener, so the stored status is
 * updated before either notification.
 */
package com.tencent.downloadsdk;

final class DownloadStateNotifier implements Runnable {
    final DownloadTask task;
    DownloadStateNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.taskDao.updateStatus(task.taskType, task.taskId, task.status.ordinal());
        if (task.currentStrategy != null) {
            task.currentStrategy.onTaskSucceed(
                    task.taskType,
                    task.taskId,
                    task.getFilePath(),
                    task.getUrl());
        }
        DownloadCallback listener = task.listener;
        if (listener != null) {
            listener.onTaskUpdated(task, task.taskType, task.taskId);
        }
    }
}
