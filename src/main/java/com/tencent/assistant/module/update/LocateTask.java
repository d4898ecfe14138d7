package com.tencent.assistant.module.update;

/**
 * Asks for the device location on a worker thread; the result comes back to the engine's
 * LocationResultListener.
 */
class LocateTask implements Runnable {
    final AppUpdateEngine engine;

    LocateTask(AppUpdateEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (engine.locationClient != null) {
            engine.locationClient.start();
        }
    }
}
