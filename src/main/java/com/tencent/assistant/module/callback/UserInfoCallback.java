package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

/**
 * Receives the signed-in user's information from UserInfoEngine.
 */
public interface UserInfoCallback extends ActionCallback {
    void onGetUserInfoSuccess(int seq, GetUserInfoRequest request, GetUserInfoResponse response);

    void onGetUserInfoFail(int seq, int errorCode, GetUserInfoRequest request, GetUserInfoResponse response);
}
