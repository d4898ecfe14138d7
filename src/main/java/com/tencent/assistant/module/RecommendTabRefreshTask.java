/*
 * Runs the engine's refresh on a worker thread; refreshAsync starts it.
 */
package com.tencent.assistant.module;

/**
 * 刷新
 */
class RecommendTabRefreshTask implements Runnable {
    final RecommendTabEngine owner;

    RecommendTabRefreshTask(RecommendTabEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
