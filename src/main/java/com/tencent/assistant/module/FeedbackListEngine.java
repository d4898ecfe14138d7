/*
 * Singleton that loads the feedback list in pages of five and tracks a feedback count pushed in
 * through onMessage. Paging is cursor based: contextData holds the server's cursor, resetContext
 * empties it and sends the first page, and each success replaces it with the reply's cursor. Both
 * success and failure derive isFirstPage from the request's cursor. Count changes go out through
 * FeedbackCountCaller or FeedbackTotalCaller.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.FeedbackCallback;
import com.tencent.assistant.protocol.jce.Feedback;
import com.tencent.assistant.protocol.jce.GetFeedbackListRequest;
import com.tencent.assistant.protocol.jce.GetFeedbackListResponse;

import java.util.ArrayList;

public class FeedbackListEngine extends BaseEngine<FeedbackCallback>
		implements NotifyHandler {

	private static int pageSize = 5;
	
	private static FeedbackListEngine instance = null;

	private int requestSeq = -1;
	
	/**
	 * Package-visible so that FeedbackCountCaller can read it when it is delivered.
	 */
	int count = 0;

	private byte[] contextData;

	private FeedbackListEngine() {
		contextData = new byte[0];

	
	}

	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static FeedbackListEngine getInstance() {
		if (instance == null)
			instance = new FeedbackListEngine();
		return instance;
	}

	public int getCount() {
		return count;
	}

	public void resetContext() {
		contextData = new byte[0];
		sendFeedbackRequest();
	}

	public void clearCount() {
		count = 0;
		// FeedbackCountCaller reads count at delivery time, so a change made before delivery is
		// what listeners see.
		notifyDataChangedInMainThread(new FeedbackCountCaller(this));
	}

	@Override
	public void onMessage(String content) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric content, which
		// leaves count unchanged and sends no notification.
		count = Integer.parseInt(content);
		notifyDataChangedInMainThread(new FeedbackTotalCaller(this, count));
	}

	@Override
	protected void onRequestSuccessed(int seqId, JceStruct request,
			JceStruct response) {
		GetFeedbackListResponse ngsResponse = (GetFeedbackListResponse) response;
		GetFeedbackListRequest ngsRequest = (GetFeedbackListRequest) request;

		// Taken as received. A null cursor makes the next request count as a first page.
		contextData = ngsResponse.contextData;
		
		// A null or empty cursor on the request means the first page. Replies are handled whatever
		// their seqId.
		boolean isFirstPage = (ngsRequest.contextData == null || ngsRequest.contextData.length == 0);

		ArrayList<Feedback> list = ngsResponse.feedbackList;
		
		notifyDataChangedInMainThread(new FeedbackListSuccessCaller(this, isFirstPage, list));
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode,
			JceStruct request, JceStruct response) {
		GetFeedbackListRequest ngsRequest = (GetFeedbackListRequest) request;
		boolean isFirstPage = ngsRequest.contextData == null
				|| ngsRequest.contextData.length == 0;

		notifyDataChangedInMainThread(new FeedbackListFailCaller(this, errorCode, isFirstPage));
	}

	private void sendFeedbackRequest() {

		// requestSeq starts at -1, so the first send cancels nothing. A seq of 0 is also never
		// cancelled.
		if (requestSeq > 0)
			cancel(requestSeq);

		GetFeedbackListRequest request = new GetFeedbackListRequest();
		request.pageSize = pageSize;
		request.contextData = contextData;
		requestSeq = send(request);
	}

	public int getUnreadCount() {
		return getCount();
	}
}
