/*
 * Reports a loaded author-apps page with 0 in the error-code position. The cookie is read from the
 * engine when call runs rather than captured at construction, so it reflects whatever the engine
 * holds at that moment.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AuthorAppsCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.ArrayList;

class AuthorAppsSuccessCaller implements CallbackHelper.Caller<AuthorAppsCallback> {

	final AuthorAppsEngine owner;
	final int requestId;
	final boolean isRefresh;
	final ArrayList authors;
	final boolean hasMore;

	AuthorAppsSuccessCaller(AuthorAppsEngine owner, int requestId, boolean isRefresh, ArrayList authors, boolean hasMore) {
		this.owner = owner;
		this.requestId = requestId;
		this.isRefresh = isRefresh;
		this.authors = authors;
		this.hasMore = hasMore;
	}

	@Override
	public void call(AuthorAppsCallback cb) {
		cb.onAppListLoaded(requestId, 0, isRefresh, authors, hasMore, owner.cookie);
	}
}
