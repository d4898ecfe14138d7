/*
 * Tells the task's current strategy, if one is set, that the task is already completed, then
 * passes the task to its listener through onTaskUpdated.
 */
package com.tencent.downloadsdk;

class DownloadProgressNotifier implements Runnable {
    final DownloadTask task;

    DownloadProgressNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.currentStrategy != null) {
            task.currentStrategy.onTaskAlreadyCompleted(task.taskType, task.taskId, task.getFilePath());
        }

        // The listener is read once into a local, so the null check and the call use the same
        // reference.
        DownloadCallback listener = task.listener;
        if (listener != null) {
            listener.onTaskUpdated(task, task.taskType, task.taskId);
        }
    }
}
