/*
 * Carries a simple-detail result to the callback's success method, passing the request id, a fixed
 * 0 as the second argument, and the detail list, which may be null.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppSimpleDetailCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.List;

class AppSimpleDetailSuccessCaller implements CallbackHelper.Caller<AppSimpleDetailCallback> {
	
	final AppSimpleDetailEngine owner;
	final int requestId;
	final List details;
	
	AppSimpleDetailSuccessCaller(AppSimpleDetailEngine owner, int requestId, List details) {
		this.owner = owner;
		this.requestId = requestId;
		this.details = details;
	}

	@Override
	public void call(AppSimpleDetailCallback cb) {
		cb.onGetAppDetailSuccess(requestId, 0, details);
	}
}
