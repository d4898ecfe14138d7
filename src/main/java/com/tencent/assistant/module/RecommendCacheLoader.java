/*
 * Fills the recommend prefetch cache from the stored page for its request context when that page
 * is usable, and otherwise asks the engine to fetch that page.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;

class RecommendCacheLoader implements Runnable {
    final RecommendCache cache;

    RecommendCacheLoader(RecommendCache recommendCache) {
        this.cache = recommendCache;
    }

    @Override
    public void run() {
        GetRecommendTabPageResponse recommendTabPage = AppSingletonManager.getInstance().getRecommendTabPage(this.cache.requestContext);
        // A stored page is used only if its version equals the engine's and it has cards; the
        // fetch reuses the cache's request id, and a non-positive id gets a fresh one.
        if (recommendTabPage == null || recommendTabPage.version != this.cache.engine.version || recommendTabPage.getCardList() == null || recommendTabPage.getCardList().size() <= 0) {
            this.cache.requestSeq = this.cache.engine.sendRequest(this.cache.requestSeq, this.cache.requestContext);
            return;
        }
        this.cache.setResult(recommendTabPage.version, AppModelHelper.cardsToModels(recommendTabPage.getCardList()), recommendTabPage.hasNextPage == 1, recommendTabPage.getPageContext());
    }
}
