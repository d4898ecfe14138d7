/*
 * Hands a failed user-info request's id, error code, request and response to a UserInfoCallback.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.UserInfoCallback;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class UserInfoFailCaller implements CallbackHelper.Caller<UserInfoCallback> {

	UserInfoFailCaller(UserInfoEngine engine, int requestId, int errorCode, JceStruct request, JceStruct response) {
		this.requestId = requestId;
		this.errorCode = errorCode;
		this.request = request;
		this.response = response;
		this.owner = engine;
	}

	final UserInfoEngine owner;

	final int requestId;

	final int errorCode;

	final JceStruct request;

	final JceStruct response;

	@Override
	public void call(UserInfoCallback callback) {
		// The JceStruct fields are cast on each call. A null response passes through as null, but
		// an object of another type would throw ClassCastException.
		callback.onGetUserInfoFail(requestId, errorCode, (GetUserInfoRequest) request, (GetUserInfoResponse) response);

	}

}
