package com.qq.AppService;

/**
 * Wraps stopServices so it can be posted or delayed as a Runnable.
 */
class DeferredAppTask implements Runnable {
    final AstApp app;

    DeferredAppTask(AstApp app) {
        this.app = app;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.app.stopServices();
    }
}
