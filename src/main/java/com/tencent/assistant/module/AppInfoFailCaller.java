/*
 * Snapshot of a failed app-info request's id and error code. Its call method passes both to the
 * given AppInfoCallback's onGetAppInfoFail, so every callback it is applied to sees the same
 * values.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class AppInfoFailCaller implements CallbackHelper.Caller<AppInfoCallback> {

	AppInfoFailCaller(AppInfoEngine engine, int requestId, int errorCode) {
		this.requestId = requestId;
		this.errorCode = errorCode;
		this.owner = engine;
	}

	final AppInfoEngine owner;

	final int requestId;

	final int errorCode;

	@Override
	public void call(AppInfoCallback callback) {
		callback.onGetAppInfoFail(requestId, errorCode);

	}

}
