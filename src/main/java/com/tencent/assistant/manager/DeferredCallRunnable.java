/*
 * Captures a RootManager and a boolean so the obtainRoot call can be handed to anything that runs
 * a Runnable and made at a later point.
 */
package com.tencent.assistant.manager;

/**
 * Runs RootManager.obtainRoot with the stored flag when executed.
 */
class DeferredCallRunnable implements Runnable {
    final RootManager rootManager;

    final boolean flag;

    DeferredCallRunnable(RootManager rootManager, boolean flag) {
        this.rootManager = rootManager;
        this.flag = flag;
    }

    @Override
    public void run() {
        this.rootManager.obtainRoot(this.flag);
    }
}
