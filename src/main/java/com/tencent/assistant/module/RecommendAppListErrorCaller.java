/*
 * Reports a failed recommendation request to a callback with its id and failure reason, passing
 * null for both the title and the response. A success from RecommendAppListSuccessCaller instead
 * carries code 0.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.RecommendAppCallback;

class RecommendAppListErrorCaller implements CallbackHelper.Caller<RecommendAppCallback> {
    final RecommendAppListEngine engine;
    final int requestId;
    final int ret;

    RecommendAppListErrorCaller(RecommendAppListEngine engine, int requestId, int ret) {
        this.engine = engine;
        this.requestId = requestId;
        this.ret = ret;
    }

    @Override
    public void call(RecommendAppCallback callback) {
        callback.onRecommendAppList(this.requestId, this.ret, null, null);
    }
}
