package com.tencent.assistantv2.model.callback;

import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;

/**
 * Told when the apps of one tag arrive; code is 0 on success.
 */
public interface GetAppFromTagCallback extends ActionCallback {
    void onGetAppFromTagFinished(int seq, int code, GetAppFromTagResponse response);
}
