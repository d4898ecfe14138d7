package com.tencent.downloadsdk;

/**
 * Receives the state changes of one download task, keyed by task type and id; a task hands each
 * change to every strategy posted to it.
 */
public interface TaskStrategy {

    void onTaskAlreadyCompleted(int taskType, String taskId, String savePath);

    void onTaskStarted(int taskType, String taskId);

    void onTaskSizeDetermined(int taskType, String taskId, long length, String savePath, String contentType);

    void onTaskReceived(int taskType, String taskId, long totalLength, long receivedLength, double speed);

    void onTaskSucceed(int taskType, String taskId, String savePath, String url);

    void onTaskFailed(int taskType, String taskId, int errorCode, byte[] data, String savePath);

    /** Called when the file name is known, and with report lines of the engine. */
    void onTaskFileCreated(int taskType, String taskId, String detail);

    void onTaskPaused(int taskType, String taskId);
}
