package com.tencent.downloadsdk;

/**
 * Adds a strategy to the task on the UI thread, the thread all strategies are told on.
 */
final class NotifySegmentTask implements Runnable {
    final DownloadTask task;
    final TaskStrategy strategy;

    NotifySegmentTask(DownloadTask task, TaskStrategy strategy) {
        this.task = task;
        this.strategy = strategy;
    }

    @Override
    public void run() {
        if (strategy != null) {
            synchronized (task.subTasks) {
                if (!task.subTasks.contains(strategy)) {
                    task.subTasks.add(strategy);
                }
            }
        }
    }
}
