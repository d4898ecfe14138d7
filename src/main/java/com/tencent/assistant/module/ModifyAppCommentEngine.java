/*
 * Sends a ModifyAppCommentRequest built from the caller's values. It turns the engine's success or
 * failure callbacks into CommentSuccessCaller or CommentFailCaller objects for
 * notifyDataChangedInMainThread. The original request travels with each result, because the
 * callers report its fields rather than anything from the response.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.protocol.jce.ModifyAppCommentRequest;
import com.tencent.assistant.utils.XLog;

public class ModifyAppCommentEngine extends BaseEngine<CommentCallback> {
	
	/**
	 * Returns the id from send. The success and failure callbacks receive the same id as
	 * requestId, so a caller can match a result to its request.
	 */
	public int sendModifyRequest(long src,String tml,int anonymity,int phoneNo,long packageId, String reviewId) {
		ModifyAppCommentRequest request = new ModifyAppCommentRequest();
		request.src = src;
		request.tml = tml;
		request.anonymity = anonymity;
		request.phoneNo = phoneNo;
		request.packageId = packageId;
		request.reviewId = reviewId;
		XLog.d("comment","ModifyAppCommentEngine.sendRequest, ModifyAppCommentRequest="+request.toString());
		return send(request);
	}

	@Override
	protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
		ModifyAppCommentRequest req = (ModifyAppCommentRequest) request;			
		// The cast relies on the request passed back being the ModifyAppCommentRequest built in
		// sendModifyRequest.
		XLog.d("comment","ModifyAppCommentEngine.onRequestSuccessed, ModifyAppCommentRequest="+req.toString());
		notifyDataChangedInMainThread(new CommentSuccessCaller(this, requestId, req));
	}

	@Override
	protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
		ModifyAppCommentRequest req = (ModifyAppCommentRequest) request;		
		XLog.d("comment","ModifyAppCommentEngine.onRequestFailed, errorCode="+errorCode);
		notifyDataChangedInMainThread(new CommentFailCaller(this, requestId, errorCode, req));
	}

	/**
	 * Arguments fill the request by position: commentId becomes src, content becomes tml, oldScore
	 * becomes anonymity, score becomes phoneNo, appId becomes packageId and packageName becomes
	 * reviewId.
	 */
	public int modifyComment(long commentId, String content, int oldScore, int score, long appId, String packageName) {
		return sendModifyRequest(commentId, content, oldScore, score, appId, packageName);
	}
}
