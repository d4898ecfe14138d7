/*
 * Snapshot of a successful app-info lookup that keeps the request id and the AppSimpleDetail
 * result for delivery to an AppInfoCallback.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;

class AppInfoSuccessCaller implements CallbackHelper.Caller<AppInfoCallback> {

	AppInfoSuccessCaller(AppInfoEngine engine, int requestId, AppSimpleDetail appInfo) {
		this.requestId = requestId;
		this.detail = appInfo;
		this.owner = engine;
	}

	final int requestId;

	final AppInfoEngine owner;

	final AppSimpleDetail detail;

	@Override
	public void call(AppInfoCallback callback) {
		// The code argument is fixed at 0 for success; failures go through AppInfoFailCaller
		// instead.
		callback.onGetAppInfoSuccess(requestId, 0, detail);

	}

}
