/*
 * Delivers cards taken from the prefetch cache when loadMore is served locally. The isMore field
 * receives the version-changed flag from loadMore and is passed in the position other callers use
 * for the refresh flag. hasMore, the cookie and the smart card holder are read from the engine
 * when call runs.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistantv2.model.callback.RecommendTabCallback;

import java.util.List;

/**
 * 加载更多
 */
class LoadMoreCaller implements CallbackHelper.Caller<RecommendTabCallback> {
    final RecommendTabEngine owner;
    final int requestId;
    final boolean isMore;
    final List cards;

    LoadMoreCaller(RecommendTabEngine owner, int requestId, boolean isMore, List cards) {
        this.owner = owner;
        this.requestId = requestId;
        this.isMore = isMore;
        this.cards = cards;
    }

    @Override
    public void call(RecommendTabCallback cb) {
        cb.onRecommendResult(requestId, 0, owner.hasMore, owner.loadMoreParams.cookie, isMore, null, cards, owner.smartCardHolder);
    }
}
