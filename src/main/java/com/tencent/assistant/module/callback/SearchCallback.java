package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.model.hotwords.SearchAppList;
import com.tencent.assistantv2.model.hotwords.SearchCardList;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives search results, suggestions and hot words from the search engines; listeners override
 * the events they use.
 */
public interface SearchCallback extends ActionCallback {
    default void onSearchFinished(int seq, int errorCode, boolean isFirstPage, int resultType, ArrayList<String> extraInfo, boolean hasNext,
            List<SearchResultItem> items, long contextId, String keyword, int totalCount) {
    }

    // The suggest engine calls onSuggestFinished; listeners written under another name get it through these defaults.
    default void onSuggestFinished(ArrayList<SimpleAppModel> apps, ArrayList<String> keywords, int errorCode) {
        onMatchFinished(apps, keywords, errorCode);
    }

    default void onMatchFinished(ArrayList<SimpleAppModel> apps, ArrayList<String> keywords, int errorCode) {
        onAppListLoaded(apps, keywords, errorCode);
    }

    default void onAppListLoaded(ArrayList<SimpleAppModel> apps, ArrayList<String> keywords, int errorCode) {
    }

    // The hot-word engine calls onSearchCardsLoaded; the main screen's listener takes it as onModelUpdated.
    default void onSearchCardsLoaded(SearchCardList cards, int errorCode) {
        onModelUpdated(cards, errorCode);
    }

    default void onModelUpdated(SearchCardList cards, int errorCode) {
    }

    default void onHotWordsLoaded(SearchAppList apps, int errorCode) {
    }
}
