package com.tencent.assistant.share;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.ActionCallback;

/**
 * Told whether a share request sent to the server succeeded.
 */
public interface ShareResultListener extends ActionCallback {

    void onShareSuccess(int requestCode, JceStruct request, JceStruct response);

    void onShareFail(int requestCode, int errorCode, JceStruct request, JceStruct response);
}
