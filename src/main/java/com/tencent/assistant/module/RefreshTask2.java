package com.tencent.assistant.module;

/**
 * 刷新
 */
class RefreshTask2 implements Runnable {
    final RecommendTabEngine owner;

    RefreshTask2(RecommendTabEngine owner) {
        this.owner = owner;
    }

    /**
     * Runs refresh off the calling thread; refreshAsync starts it.
     */
    @Override
    public void run() {
        owner.refresh();
    }
}
