/*
 * Creates non-daemon, minimum-priority threads for temporary work. A static counter gives each
 * factory a distinct name prefix, and a per-factory counter numbers its threads from 1, so the
 * second factory's first thread is "pool-2-temporary-thread-1". Threads join the security
 * manager's group when one is installed, otherwise the group of the thread that built the factory.
 */
package com.tencent.assistant.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TemporaryThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    TemporaryThreadFactory() {
        SecurityManager s = System.getSecurityManager();
        group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = "pool-"
                + poolNumber.getAndIncrement()
                + "-temporary-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        // Stack size 0 leaves the stack size to the platform default.
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.MIN_PRIORITY)
            t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }
}
