/*
 * Hands a successful user-info request's id, request and parsed response to a UserInfoCallback.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.UserInfoCallback;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class UserInfoSuccessCaller implements CallbackHelper.Caller<UserInfoCallback> {

	UserInfoSuccessCaller(UserInfoEngine engine, int requestId, JceStruct request, GetUserInfoResponse response) {
		this.response = response;
		this.requestId = requestId;
		this.request = request;
		this.owner = engine;
	}

	final UserInfoEngine owner;

	final int requestId;

	final JceStruct request;

	final GetUserInfoResponse response;

	@Override
	public void call(UserInfoCallback callback) {
		// The request is stored as a JceStruct and cast back here; any type other than
		// GetUserInfoRequest would throw ClassCastException.
		callback.onGetUserInfoSuccess(requestId, (GetUserInfoRequest) request, response);

	}

}
