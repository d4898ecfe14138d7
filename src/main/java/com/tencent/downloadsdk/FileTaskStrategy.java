package com.tencent.downloadsdk;

import java.util.ArrayList;

/**
 * The strategy a task reports to: it hands every change on to the strategies posted to the task.
 */
class FileTaskStrategy implements TaskStrategy {
    final DownloadTask task;

    FileTaskStrategy(DownloadTask task) {
        this.task = task;
    }

    private ArrayList<TaskStrategy> targets() {
        synchronized (task.subTasks) {
            return new ArrayList<TaskStrategy>(task.subTasks);
        }
    }

    @Override
    public void onTaskAlreadyCompleted(int taskType, String taskId, String savePath) {
        for (TaskStrategy s : targets()) {
            s.onTaskAlreadyCompleted(taskType, taskId, savePath);
        }
    }

    @Override
    public void onTaskStarted(int taskType, String taskId) {
        for (TaskStrategy s : targets()) {
            s.onTaskStarted(taskType, taskId);
        }
    }

    @Override
    public void onTaskSizeDetermined(int taskType, String taskId, long length, String savePath, String contentType) {
        for (TaskStrategy s : targets()) {
            s.onTaskSizeDetermined(taskType, taskId, length, savePath, contentType);
        }
    }

    @Override
    public void onTaskReceived(int taskType, String taskId, long totalLength, long receivedLength, double speed) {
        for (TaskStrategy s : targets()) {
            s.onTaskReceived(taskType, taskId, totalLength, receivedLength, speed);
        }
    }

    @Override
    public void onTaskSucceed(int taskType, String taskId, String savePath, String url) {
        for (TaskStrategy s : targets()) {
            s.onTaskSucceed(taskType, taskId, savePath, url);
        }
    }

    @Override
    public void onTaskFailed(int taskType, String taskId, int errorCode, byte[] data, String savePath) {
        for (TaskStrategy s : targets()) {
            s.onTaskFailed(taskType, taskId, errorCode, data, savePath);
        }
    }

    @Override
    public void onTaskFileCreated(int taskType, String taskId, String detail) {
        for (TaskStrategy s : targets()) {
            s.onTaskFileCreated(taskType, taskId, detail);
        }
    }

    @Override
    public void onTaskPaused(int taskType, String taskId) {
        for (TaskStrategy s : targets()) {
            s.onTaskPaused(taskType, taskId);
        }
    }
}
