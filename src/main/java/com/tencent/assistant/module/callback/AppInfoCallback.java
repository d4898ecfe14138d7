package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.AppSimpleDetail;

/**
 * Receives the simple detail of one app from AppInfoEngine.
 */
public interface AppInfoCallback extends ActionCallback {
    void onGetAppInfoSuccess(int seq, int errorCode, AppSimpleDetail detail);

    void onGetAppInfoFail(int seq, int errorCode);
}
