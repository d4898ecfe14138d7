package com.tencent.assistant.module;

/**
 * Loads the hot words on a worker thread: from the stored responses when they are still valid,
 * else from the server.
 */
class ActionClickListener implements Runnable {
    final AppSearchHotWordsEngine engine;

    ActionClickListener(AppSearchHotWordsEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.loadCache();
    }
}
