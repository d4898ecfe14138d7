/*
 * Delivers hot-words engine data to a SearchCallback in a fixed order: the search cards first,
 * then the hot-word app list. Both calls carry the same request id that produced the data.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SearchCallback;
import com.tencent.assistantv2.model.hotwords.SearchAppList;
import com.tencent.assistantv2.model.hotwords.SearchCardList;

class SuggestDataCaller implements CallbackHelper.Caller<SearchCallback> {

	final AppSearchHotWordsEngine owner;
	final SearchCardList appCards;
	final int requestId;
	final SearchAppList extraInfo;

	SuggestDataCaller(AppSearchHotWordsEngine owner, SearchCardList appCards, int requestId, SearchAppList extraInfo) {
		this.owner = owner;
		this.appCards = appCards;
		this.requestId = requestId;
		this.extraInfo = extraInfo;
	}
	
	@Override
	public void call(SearchCallback callback) {
		callback.onSearchCardsLoaded(appCards, requestId);
		callback.onHotWordsLoaded(extraInfo, requestId);
	}

}
