/*
 * Sends keyword suggestion requests and reports the results to SearchCallback listeners on the
 * main thread. Only one request is tracked: requestId holds the latest, responses to older ids are
 * dropped, and cancelling resets it to -1.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.SearchCallback;
import com.tencent.assistant.protocol.jce.SuggestRequest;
import com.tencent.assistant.protocol.jce.SuggestResponse;

import java.util.ArrayList;

public class SuggestEngine extends BaseEngine<SearchCallback> {

	/**
	 * -1 means no request is tracked.
	 */
	private int requestId = -1;

	public void cancelRequest() {
		this.cancel(requestId);
		requestId = -1;
	}

	@Override
	protected void onRequestSuccessed(int reqId, JceStruct request, JceStruct response) {
		if (response == null || reqId != requestId) {
			return;
		}

		SuggestResponse resp = (SuggestResponse) response;
		ArrayList<SimpleAppModel> appModels = AppModelHelper.cardsToModels(resp.apps);
		// Server app cards are converted to app models before delivery.
		notifyDataChangedInMainThread(new SuggestSuccessCaller(this, appModels, resp));

	}

	@Override
	protected void onRequestFailed(int reqId, int errorCode, JceStruct request, JceStruct response) {
		// Failures are reported whatever their id, as empty lists with the error code.
		notifyDataChangedInMainThread(new SuggestFailCaller(this, errorCode));
	}

	public int requestSuggest(String keyword) {
		SuggestRequest sug = new SuggestRequest();
		sug.keyword = keyword;
		// A new request replaces the tracked id without cancelling the previous one; that one's
		// response is then ignored by the id check.
		requestId = send(sug);
		return requestId;
	}

	/**
	 * Cancels the given id and stops tracking any request, even if id names a different request.
	 */
	public void cancelById(int id) {
		super.cancel(id);
		requestId = -1;
	}

	// The names the search screen uses for requestSuggest and cancelById.
	public int requestMatch(String keyword) {
		return requestSuggest(keyword);
	}

	public void cancelRequest(int id) {
		cancelById(id);
	}
}
