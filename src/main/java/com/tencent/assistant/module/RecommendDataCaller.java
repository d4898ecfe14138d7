/*
 * Delivers data restored from the saved response after a refresh fails. At its shown use, the
 * cards field receives the color cards, and owner.cardItems supplies the page cards. The request
 * id is -1 and the refresh position is true.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistantv2.model.callback.RecommendTabCallback;

import java.util.ArrayList;

/**
 * 获取缓存的数据
 */
class RecommendDataCaller implements CallbackHelper.Caller<RecommendTabCallback> {

    final RecommendTabEngine owner;
    final boolean hasMore;
    final byte[] cookie;
    final ArrayList cards;

    RecommendDataCaller(RecommendTabEngine owner, boolean hasMore, byte[] cookie, ArrayList cards) {
        this.owner = owner;
        this.hasMore = hasMore;
        this.cookie = cookie;
        this.cards = cards;
    }

    @Override
    public void call(RecommendTabCallback cb) {
        cb.onRecommendResult(-1, 0, hasMore, cookie, true, cards, owner.cardItems, owner.smartCardHolder);
    }
}
