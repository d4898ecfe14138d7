package com.tencent.assistant.guessfavor;

/**
 * Redraws the guess-you-like rows on the main thread.
 */
class GuessFavorRefreshTask implements Runnable {

    final GuessFavorAdapter adapter;

    GuessFavorRefreshTask(GuessFavorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
