package com.tencent.downloadsdk;

/**
 * Lets the task queue learn that a task it started has stopped or changed.
 */
public interface DownloadCallback {

    void onTaskStopped(DownloadTask task, int taskType, String taskId);

    void onTaskUpdated(DownloadTask task, int taskType, String taskId);
}
