/*
 * Delivers a network page to the recommend-tab callback with error code 0. Color cards and the
 * smart card holder are read from the engine when call runs. hasMore, the cookie, the refresh flag
 * and the page cards are captured when the caller is built.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistantv2.model.callback.RecommendTabCallback;

import java.util.ArrayList;

/**
 * 返回推荐结果
 */
class RecommendResultCaller implements CallbackHelper.Caller<RecommendTabCallback> {
    final RecommendTabEngine owner;
    final int requestId;
    final boolean hasMore;
    final byte[] cookie;
    final boolean isRefresh;
    final ArrayList cards;

    RecommendResultCaller(RecommendTabEngine owner, int requestId, boolean hasMore, byte[] cookie, boolean isRefresh, ArrayList cards) {
        this.owner = owner;
        this.requestId = requestId;
        this.hasMore = hasMore;
        this.cookie = cookie;
        this.isRefresh = isRefresh;
        this.cards = cards;
    }

    @Override
    public void call(RecommendTabCallback cb) {
        cb.onRecommendResult(requestId, 0, hasMore, cookie, isRefresh, owner.colorCards, cards, owner.smartCardHolder);
    }
}
