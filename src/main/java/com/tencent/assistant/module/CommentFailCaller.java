/*
 * Delivers a failed comment update to a CommentCallback through onUpdateCommentFinished, the same
 * method the success path uses, so listeners handle both outcomes in one place.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.protocol.jce.ModifyAppCommentRequest;

class CommentFailCaller implements CallbackHelper.Caller<CommentCallback> {

	CommentFailCaller(ModifyAppCommentEngine engine, int requestId, int errorCode, ModifyAppCommentRequest request) {
		this.requestId = requestId;
		this.errorCode = errorCode;
		this.request = request;
		this.owner = engine;
	}

	final ModifyAppCommentEngine owner;
	
	final int requestId;
	
	final int errorCode;
	
	final ModifyAppCommentRequest request;

	@Override
	public void call(CommentCallback callback) {
		// Only the comment id in the request's src is echoed. The text is empty and the phone
		// number and time slots are -1, while the success path fills them from the request and the
		// clock.
		callback.onUpdateCommentFinished(requestId, errorCode, request.src, "", -1, -1);

	}
	
}
