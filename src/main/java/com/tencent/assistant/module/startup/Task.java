package com.tencent.assistant.module.startup;

import java.util.List;

/**
 * One step of the app's startup: it runs once, tells its listener how it went, and names the
 * steps it needs first.
 */
public interface Task extends Runnable {
    void setListener(TaskListener listener);

    List<Task> getDependencies();

    int getPriority();

    /** Milliseconds the step may take; 0 for no limit. */
    int getTimeout();
}
