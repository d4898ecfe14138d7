package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.RecommendCallback;

/**
 * Delivers a page the server sent; reset tells listeners to replace what they show.
 */
class RecommendRefreshNotifier implements CallbackHelper.Caller<RecommendCallback> {
    final RecommendEngine engine;
    final int seq;
    final boolean hasNext;
    final byte[] context;
    final boolean reset;
    final List<SimpleAppModel> apps;

    RecommendRefreshNotifier(RecommendEngine engine, int seq, boolean hasNext, byte[] context, boolean reset, List<SimpleAppModel> apps) {
        this.engine = engine;
        this.seq = seq;
        this.hasNext = hasNext;
        this.context = context;
        this.reset = reset;
        this.apps = apps;
    }

    @Override
    public void call(RecommendCallback callback) {
        callback.onAppListLoaded(seq, 0, hasNext, context, reset, engine.cardItems, apps);
    }
}
