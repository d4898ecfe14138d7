package com.tencent.assistant.module;

/**
 * Loads the categories from the stored response when it is current, else asks the server. Runs
 * on a worker thread.
 */
class CategoryRequestTask implements Runnable {
    final CategoryEngine engine;

    CategoryRequestTask(CategoryEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (!engine.loadLocalCache()) {
            engine.requestCategories();
        }
    }
}
