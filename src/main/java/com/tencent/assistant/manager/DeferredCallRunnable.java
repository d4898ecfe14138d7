package com.tencent.assistant.manager;

/**
 * Runs RootManager.access$3000 with the stored flag when executed.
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
        RootManager.access$3000(this.rootManager, this.flag);
    }
}
