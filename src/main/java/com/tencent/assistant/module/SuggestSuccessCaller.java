/*
 * Reports a successful suggestion request to a SearchCallback with the converted app models, the
 * server's keyword list and error code 0.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SearchCallback;
import com.tencent.assistant.protocol.jce.SuggestResponse;

import java.util.ArrayList;

class SuggestSuccessCaller implements CallbackHelper.Caller<SearchCallback> {

	final SuggestEngine engine;
	/**
	 * Holds the SimpleAppModel list that SuggestEngine built; the same instance is passed to every
	 * callback.
	 */
	final ArrayList list;
	final SuggestResponse response;

	SuggestSuccessCaller(SuggestEngine engine, ArrayList appModels, SuggestResponse response) {
		this.engine = engine;
		this.list = appModels;
		this.response = response;
	}

	@Override
	public void call(SearchCallback callback) {
		callback.onSuggestFinished(list, response.keywords, 0);
	}

}
