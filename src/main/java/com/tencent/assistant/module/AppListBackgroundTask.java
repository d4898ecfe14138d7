package com.tencent.assistant.module;

/**
 * Serves an app list's first page from the cache when it is current, else asks the server for it.
 * Runs on a worker thread.
 */
class AppListBackgroundTask implements Runnable {
    final AppListEngine engine;

    AppListBackgroundTask(AppListEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (!engine.tryLoadFromCache()) {
            engine.requestFirstPage();
        }
    }
}
