package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SearchCallback;
import com.tencent.assistantv2.model.hotwords.SearchAppList;
import com.tencent.assistantv2.model.hotwords.SearchCardList;

/**
 * Delivers the hot-word cards and the searched-app list with the load's error code (0 on
 * success).
 */
class IconClickListener implements CallbackHelper.Caller<SearchCallback> {
    final AppSearchHotWordsEngine engine;
    final SearchCardList cards;
    final int errorCode;
    final SearchAppList apps;

    IconClickListener(AppSearchHotWordsEngine engine, SearchCardList cards, int errorCode, SearchAppList apps) {
        this.engine = engine;
        this.cards = cards;
        this.errorCode = errorCode;
        this.apps = apps;
    }

    @Override
    public void call(SearchCallback callback) {
        callback.onSearchCardsLoaded(cards, errorCode);
        callback.onHotWordsLoaded(apps, errorCode);
    }
}
