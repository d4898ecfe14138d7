package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.RecommendCallback;

/**
 * Delivers a next page the cache had ready, under the cache's request id.
 */
class RecommendDataNotifier implements CallbackHelper.Caller<RecommendCallback> {
    final RecommendEngine engine;
    final int seq;
    final List<SimpleAppModel> apps;

    RecommendDataNotifier(RecommendEngine engine, int seq, List<SimpleAppModel> apps) {
        this.engine = engine;
        this.seq = seq;
        this.apps = apps;
    }

    @Override
    public void call(RecommendCallback callback) {
        callback.onAppListLoaded(seq, 0, engine.cacheEnabled, engine.lastContext, false, engine.cardItems, apps);
    }
}
