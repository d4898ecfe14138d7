/*
 * Posted by OneMoreAppEngine to the main handler. When cancel returns true, it calls
 * notifyDataChanged directly with a timeout caller.
 */
package com.tencent.assistant.module;

class OneMoreAppTimeoutTask implements Runnable {
    final OneMoreAppEngine engine;
    final int requestId;

    OneMoreAppTimeoutTask(OneMoreAppEngine engine, int requestId) {
        this.engine = engine;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        if (this.engine.cancel(this.requestId)) {
            engine.notifyDataChanged(new OneMoreAppTimeoutCaller(this));
        }
    }
}
