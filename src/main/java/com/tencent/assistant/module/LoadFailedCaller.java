/*
 * Reports a failed load-more page to the recommend-tab callback. It passes the error code, the
 * engine's current hasMore flag and load-more cookie, false in the refresh position, and no card
 * lists or smart card holder.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistantv2.model.callback.RecommendTabCallback;

/**
 * 请求失败异常回调
 */
class LoadFailedCaller implements CallbackHelper.Caller<RecommendTabCallback> {

    final RecommendTabEngine owner;
    final int requestId;
    final int errorCode;

    LoadFailedCaller(RecommendTabEngine owner, int requestId, int errorCode) {
        this.owner = owner;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    @Override
    public void call(RecommendTabCallback cb) {
        cb.onRecommendResult(requestId, errorCode, owner.hasMore, owner.loadMoreParams.cookie, false, null, null, null);
    }
}
