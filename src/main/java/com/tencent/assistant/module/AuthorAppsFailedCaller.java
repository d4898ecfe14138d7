/*
 * Reports a failed author-apps request through the same list-loaded callback as success. It passes
 * the error code and the refresh flag, with a null list, no more pages and a null cookie.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AuthorAppsCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class AuthorAppsFailedCaller implements CallbackHelper.Caller<AuthorAppsCallback> {

	final AuthorAppsEngine owner;
	final int requestId;
	final int errorCode;
	final boolean isRefresh;

	AuthorAppsFailedCaller(AuthorAppsEngine owner, int requestId, int errorCode, boolean isRefresh) {
		this.owner = owner;
		this.requestId = requestId;
		this.errorCode = errorCode;
		this.isRefresh = isRefresh;
	}

	@Override
	public void call(AuthorAppsCallback cb) {
		cb.onAppListLoaded(requestId, errorCode, isRefresh, null, false, null);
	}
}
