/*
 * Receives a finished search and routes it to the owning result page. It clears the page's
 * in-progress flag and records whether results exist. It then calls finishSearch for an empty
 * success, onSearchResult for a non-empty one, or onDataLoaded for an error. A search report
 * follows whenever more pages remain.
 */
package com.tencent.assistantv2.component.search;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.SearchResultCallback;

import java.util.ArrayList;
import java.util.List;

class SearchResultDataCallback extends SearchResultCallback {
	final ISearchResultPageBase base;

	SearchResultDataCallback(ISearchResultPageBase base) {
		super();
		this.base = base;
	}

	@Override
	public void onSearchFinished(
			int callbackId,
			int errorCode,
			boolean hasNext,
			int flag,
			ArrayList<String> highLightItems,
			boolean hashead,
			List<SearchResultItem> items,
			long searchId ,
			String conotationConfirmed,
			int resultCount) {

		base.searchStarted = false;
		// 数据加载成功
		if (errorCode == 0) {
			base.searchId = searchId;

			// Emptiness is read from the engine's stored result data, not from the items argument.
			// When searchEngine is null this test fails and the items are passed on as results.
			if (base.searchEngine != null && (base.searchEngine.getResultData().getItems()
					== null || base.searchEngine.getResultData().getItems().size() == 0)) {
				base.hasResults = false;
				base.finishSearch();
			} else {
				base.hasResults = true;
				base.onSearchResult(hasNext, flag, highLightItems, hashead, items, searchId,
						conotationConfirmed, resultCount);
			}
		} else {
			base.hasResults = false;
			base.onDataLoaded(errorCode, hasNext, hashead);
		}
		if(hasNext) {
			base.reportSearch(searchId, base.searchKeyword);
		}
	}

	@Override
	public void onAppListLoaded(ArrayList<SimpleAppModel> appList,
			ArrayList<String> versionUpdatedPackage, int requestContext) {
	}

}
