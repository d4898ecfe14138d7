package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.AppSimpleDetail;

/**
 * Receives the result of checking where an app's download comes from, from SourceCheckEngine.
 */
public interface SourceCheckCallback extends ActionCallback {
    void onSourceCheckSuccess(int seq, int errorCode, byte appType, byte securityCode, AppSimpleDetail detail);

    // A listener that does not follow a switched download URL ignores it.
    default void onSourceSwitchSuccess(int seq, int errorCode, byte appType, byte securityCode, String url) {
        onSourceCheckFileUrl(seq, errorCode, appType, securityCode, url);
    }

    default void onSourceCheckFileUrl(int seq, int errorCode, byte appType, byte securityCode, String url) {
    }

    void onSourceCheckFail(int seq, int errorCode);
}
