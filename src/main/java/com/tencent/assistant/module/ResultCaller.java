/*
 * Delivers one successful search page to a SearchCallback, reading every argument from the
 * SearchResultRunnable that created it.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SearchCallback;

class ResultCaller implements CallbackHelper.Caller<SearchCallback> {
	final SearchResultRunnable owner;

	ResultCaller(SearchResultRunnable mounter) {
		this.owner = mounter;
	}

	@Override
	public void call(SearchCallback callback) {
		// Error code 0 marks success. contextId is read from the engine at call time, so it
		// reflects whichever response the engine last stored.
		callback.onSearchFinished(owner.requestId, 0, owner.isFirstPage, owner.response.resultType, owner.response.extraInfo, owner.endFlag, owner.items, owner.engine.contextId, owner.userKeyword, owner.totalCount);
	}
}
