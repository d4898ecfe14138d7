/*
 * Lazily created singleton that runs short tasks on a pool of ten threads, falling back to an
 * unbounded cached pool if setup throws. Plain runnables are submitted and forgotten. A callable
 * is wrapped in a FutureTask that is returned to the caller, and a TaskCanceller holding it is
 * posted on a separate handler thread after the given number of seconds.
 */
package com.tencent.assistant.utils;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class TemporaryThreadManager {
    private static TemporaryThreadManager instance;
    private ExecutorService threadPool;
    private Handler timeoutHandler;

    private TemporaryThreadManager() {
        try {
            this.threadPool = Executors.newFixedThreadPool(10, new TemporaryThreadFactory());
            this.timeoutHandler = ThreadHandlers.createThreadHandler("temporary-thread-time-out-monitor");
        } catch (Throwable t) {
            this.threadPool = Executors.newCachedThreadPool();
        }
    }

    public static synchronized TemporaryThreadManager get() {
        TemporaryThreadManager temporaryThreadManager;
        synchronized (TemporaryThreadManager.class) {
            if (instance == null) {
                instance = new TemporaryThreadManager();
            }
            temporaryThreadManager = instance;
        }
        return temporaryThreadManager;
    }

    /**
     * submit wraps the runnable in a Future that is then dropped, so an exception it throws is
     * held there and reaches no handler.
     */
    public void start(Runnable runnable) {
        this.threadPool.submit(runnable);
    }

    public <T> Future<T> start(Callable<T> callable, int i) {
        FutureTask futureTask = new FutureTask(callable);
        this.threadPool.execute(futureTask);
        Future submit = futureTask;
        // i is in seconds and is multiplied as an int, so 5 gives a 5000 ms delay, and values
        // above 2,147,483 wrap before the cast to long.
        this.timeoutHandler.postDelayed(new TaskCanceller(this, futureTask), (long) (i * 1000));
        return submit;
    }
}
