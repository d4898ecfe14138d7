package com.tencent.assistant.manager.notification.push.loader;

/**
 * One resource a notification waits for; it reports its result once, through its callback.
 */
public abstract class LoadTask {
    private TaskCallback callback;
    private volatile boolean done;

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public boolean isDone() {
        return done;
    }

    public abstract void run();

    /** Marks the task done and reports the result; later calls do nothing. */
    protected synchronized void finish(int result) {
        if (done) {
            return;
        }
        done = true;
        if (callback != null) {
            callback.onComplete(result);
        }
    }
}
