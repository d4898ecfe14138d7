/*
 * Delivers a successful comment update to a CommentCallback, echoing the values that were sent,
 * taken from the stored request.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.protocol.jce.ModifyAppCommentRequest;

class CommentSuccessCaller implements CallbackHelper.Caller<CommentCallback> {
	CommentSuccessCaller(ModifyAppCommentEngine engine, int requestId, ModifyAppCommentRequest request) {
		this.request = request;
		this.requestId = requestId;
		this.owner = engine;
	}
	
	final ModifyAppCommentEngine owner;
	
	final int requestId;
	
	final ModifyAppCommentRequest request;
	
	@Override
	public void call(CommentCallback callback) {
		// The timestamp is read when call runs, not when the response arrived. Each callback
		// invocation therefore gets its own current time in milliseconds.
		callback.onUpdateCommentFinished(requestId, 0, request.src, request.tml, request.phoneNo, System.currentTimeMillis());	
	}
}
