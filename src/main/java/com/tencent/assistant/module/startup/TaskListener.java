package com.tencent.assistant.module.startup;

/**
 * Told when a startup step starts, finishes, or fails with an exception.
 */
public interface TaskListener {
    void onTaskStart(Task task);

    void onTaskFinish(Task task);

    void onTaskFailed(Task task, Exception e);
}
