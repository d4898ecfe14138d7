/*
 * Delivers a recommendation reply with code 0, the title read from the response and the full
 * response object. The engine only creates this caller for a non-null response, so
 * getRecommendTitle is always called on a present object.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.RecommendAppCallback;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;

class RecommendAppListSuccessCaller implements CallbackHelper.Caller<RecommendAppCallback> {
    final RecommendAppListEngine engine;
    final int requestId;
    final GetRecommendAppListResponse response;

    RecommendAppListSuccessCaller(RecommendAppListEngine engine, int requestId,
            GetRecommendAppListResponse response) {
        this.engine = engine;
        this.requestId = requestId;
        this.response = response;
    }

    @Override
    public void call(RecommendAppCallback callback) {
         callback.onRecommendAppList(this.requestId, 0, this.response.getRecommendTitle(), this.response);
    }
}
