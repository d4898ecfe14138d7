/*
 * Sends the cache's prefetch request off the calling thread, reusing the cache's request id so
 * that the response is routed into the cache.
 */
package com.tencent.assistant.module;

/**
 * 缓存预加载的结果
 */
class CacheSaveTask implements Runnable {

    final RecommendTabCache cache;

    CacheSaveTask(RecommendTabCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.owner.buildAndSend(cache.requestId, cache.params);
    }
}
