/*
 * Requests pages of apps by author name and reports each page to callbacks on the main thread. The
 * engine keeps the page cookie from the latest successful response, so repeated requestByAuthor
 * calls move forward page by page. requestByAuthorAndCookie instead lets the caller supply the
 * position. A request sent with a null or empty cookie is reported as a refresh, both on success
 * and on failure.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AuthorAppsCallback;
import com.tencent.assistant.protocol.jce.GetAuthorAppsRequest;
import com.tencent.assistant.protocol.jce.GetAuthorAppsResponse;

import java.util.ArrayList;

public class AuthorAppsEngine extends BaseEngine<AuthorAppsCallback> {

	public int pageSize = 4;

	/**
	 * Starts empty, so the first requestByAuthor call is reported as a refresh.
	 */
	byte[] cookie = new byte[0];

	public int requestByAuthor(String authorName) {
		GetAuthorAppsRequest request = new GetAuthorAppsRequest();
		request.pageContext = cookie;
		request.pageSize = pageSize;
		request.authorName = authorName;
		return send(request);
	}

	/**
	 * Leaves the stored cookie unchanged; only a successful response updates it.
	 */
	public int requestByAuthorAndCookie(String authorName, byte[] cookie) {
		GetAuthorAppsRequest request = new GetAuthorAppsRequest();
		request.pageContext = cookie;
		request.pageSize = pageSize;
		request.authorName = authorName;
		return send(request);
	}

	@Override
	protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct jceStruct) {
        // When the response is null, no callback is posted at all.
        if (jceStruct != null) {
			byte[] cookie;
			boolean isRefresh;
			boolean hasMore;
			GetAuthorAppsRequest r = (GetAuthorAppsRequest) request;
			GetAuthorAppsResponse response = (GetAuthorAppsResponse) jceStruct;
			// Overwritten before the caller runs; AuthorAppsSuccessCaller reads this field at the
			// moment it is invoked.
			this.cookie = response.getPageContext();
			isRefresh = r.pageContext == null || r.pageContext.length == 0;
			hasMore = response.hasNext == 1;
			ArrayList<SimpleAppModel> models = AppModelHelper.cardsToModels(response.getApps());
			notifyDataChangedInMainThread(new AuthorAppsSuccessCaller(this, requestId, isRefresh, models, hasMore));
		}
	}

	@Override
	protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
		GetAuthorAppsRequest r = (GetAuthorAppsRequest) request;
		boolean isRefresh = r.pageContext == null || r.pageContext.length == 0;
		notifyDataChangedInMainThread(new AuthorAppsFailedCaller(this, requestId, errorCode, isRefresh));
	}
}
