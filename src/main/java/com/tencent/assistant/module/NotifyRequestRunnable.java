/*
 * Runnable that calls requestNotifyInfo on the engine of the NotifyUIEventListener that created
 * it.
 */
package com.tencent.assistant.module;

class NotifyRequestRunnable implements Runnable {

    NotifyRequestRunnable(NotifyUIEventListener listener) {
        super();
        this.listener = listener;
    }

    final NotifyUIEventListener listener;

    @Override
    public void run() {
        // The returned id, or -1 when throttled, is discarded.
        listener.engine.requestNotifyInfo();

    }
}
