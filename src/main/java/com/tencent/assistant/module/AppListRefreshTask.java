package com.tencent.assistant.module;

/**
 * Shows an app list's cached first page and asks the server for a fresh one when doRequest is
 * set or there is no cache. Runs on a worker thread.
 */
class AppListRefreshTask implements Runnable {
    final AppListEngine engine;
    final boolean doRequest;

    AppListRefreshTask(AppListEngine engine, boolean doRequest) {
        this.engine = engine;
        this.doRequest = doRequest;
    }

    @Override
    public void run() {
        boolean cached = engine.tryLoadFromCache();
        if (doRequest || !cached) {
            engine.requestFirstPage();
        }
    }
}
