package com.tencent.assistant.sdk;

import java.util.LinkedList;

/**
 * Broadcast tasks run in order on the broadcaster's own thread, so a slow client never holds up
 * the caller.
 */
class BroadcastQueue implements Runnable {
    final SDKIPCBroadcaster broadcaster;
    private final LinkedList<BroadcastTask> tasks = new LinkedList<BroadcastTask>();

    BroadcastQueue(SDKIPCBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }

    synchronized void enqueue(BroadcastTask task) {
        tasks.add(task);
        notifyAll();
    }

    private synchronized BroadcastTask take() throws InterruptedException {
        while (tasks.isEmpty()) {
            wait();
        }
        return tasks.removeFirst();
    }

    @Override
    public void run() {
        try {
            while (true) {
                take().run();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
