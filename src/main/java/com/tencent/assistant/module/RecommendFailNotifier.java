package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.RecommendCallback;

/**
 * Delivers a failed page request with its error code and no apps.
 */
class RecommendFailNotifier implements CallbackHelper.Caller<RecommendCallback> {
    final RecommendEngine engine;
    final int seq;
    final int errorCode;

    RecommendFailNotifier(RecommendEngine engine, int seq, int errorCode) {
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void call(RecommendCallback callback) {
        callback.onAppListLoaded(seq, errorCode, engine.hasMore, engine.lastContext, false, null, null);
    }
}
