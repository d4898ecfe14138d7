/*
 * Cancels its FutureTask with interruption when run, unless the task has already finished or been
 * cancelled.
 */
package com.tencent.assistant.utils;

import java.util.concurrent.FutureTask;

class TaskCanceller implements Runnable {
    final TemporaryThreadManager manager;
    final FutureTask task;

    TaskCanceller(TemporaryThreadManager m, FutureTask t) {
        this.manager = m;
        this.task = t;
    }

    @Override
    public void run() {
        if (!task.isDone() && !task.isCancelled()) {
            task.cancel(true);
        }
    }
}
