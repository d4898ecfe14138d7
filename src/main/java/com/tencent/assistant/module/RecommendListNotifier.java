package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.ArrayList;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.RecommendCallback;

/**
 * Delivers the first page restored from storage, with its colour cards.
 */
class RecommendListNotifier implements CallbackHelper.Caller<RecommendCallback> {
    final RecommendEngine engine;
    final ArrayList<ColorCardItem> cards;

    RecommendListNotifier(RecommendEngine engine, ArrayList<ColorCardItem> cards) {
        this.engine = engine;
        this.cards = cards;
    }

    @Override
    public void call(RecommendCallback callback) {
        callback.onAppListLoaded(-1, 0, engine.hasMore, engine.pageContext, true, cards, engine.getAppList());
    }
}
