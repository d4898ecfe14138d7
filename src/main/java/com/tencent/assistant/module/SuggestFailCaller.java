/*
 * Reports a failed suggestion request to a SearchCallback, passing empty app and keyword lists
 * with the error code instead of null.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SearchCallback;

import java.util.ArrayList;

class SuggestFailCaller implements CallbackHelper.Caller<SearchCallback> {

	final SuggestEngine engine;
	final int errorCode;

	SuggestFailCaller(SuggestEngine engine, int errorCode) {
		this.engine = engine;
		this.errorCode = errorCode;
	}

	@Override
	public void call(SearchCallback callback) {
		// New lists are made on each call, so one listener changing its list cannot affect
		// another.
		callback.onSuggestFinished(new ArrayList<SimpleAppModel>(), new ArrayList<String>(), errorCode);
	}

}
