package com.tencent.assistantv2.adapter;

/**
 * Rebuilds the manage tab's entry list on the main thread.
 */
class RefreshRunnable implements Runnable {

    final AssistantTabAdapter adapter;

    RefreshRunnable(AssistantTabAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
