package com.tencent.assistant.adapter;

/**
 * Redraws the app list on the main thread after a download or install event changed its apps.
 */
class AppListRefreshTask implements Runnable {
    final AppAdapter adapter;

    AppListRefreshTask(AppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
