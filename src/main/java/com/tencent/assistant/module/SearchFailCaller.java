/*
 * Reports a failed search to a SearchCallback with no items, result type -1, no keyword and a
 * total count of 0.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SearchCallback;

class SearchFailCaller implements CallbackHelper.Caller<SearchCallback> {

	final AppSearchResultEngine engine;
	final int errorCode;
	final int errorType;
	final boolean isEmpty;

	SearchFailCaller(AppSearchResultEngine engine, int errorCode, int errorType, boolean isEmpty) {
		this.engine = engine;
		this.errorCode = errorCode;
		this.errorType = errorType;
		this.isEmpty = isEmpty;
	}

	@Override
	public void call(SearchCallback callback) {
		// endFlag and contextId are read from the engine when the callback runs, so they still
		// describe the last successful page.
		callback.onSearchFinished(errorCode, errorType, isEmpty, -1, null, engine.endFlag, null, engine.contextId, null, 0);
	}

}
