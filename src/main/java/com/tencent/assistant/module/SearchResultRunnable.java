package com.tencent.assistant.module;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.protocol.jce.SearchResponse;

import java.util.ArrayList;

/**
 * Runs on the UI thread with a search page: adds its items to the engine's results (a first page
 * replaces them) and tells the listeners.
 */
class SearchResultRunnable implements Runnable {
    final AppSearchResultEngine engine;
    final boolean isFirstPage;
    final ArrayList<SearchResultItem> items;
    final int requestId;
    final SearchResponse response;
    final boolean endFlag;
    final String userKeyword;
    final int totalCount;

    SearchResultRunnable(AppSearchResultEngine engine, boolean isFirstPage, ArrayList<SearchResultItem> items, int requestId,
            SearchResponse response, boolean endFlag, String userKeyword, int totalCount) {
        this.engine = engine;
        this.isFirstPage = isFirstPage;
        this.items = items;
        this.requestId = requestId;
        this.response = response;
        this.endFlag = endFlag;
        this.userKeyword = userKeyword;
        this.totalCount = totalCount;
    }

    @Override
    public void run() {
        if (isFirstPage) {
            engine.resultCards.clear();
        }
        engine.resultCards.addAll(items);
        engine.notifyDataChanged(new ResultCaller(this));
    }
}
