package com.tencent.assistant.module.callback;

/**
 * Receives the result of a verification request from VerifyResultEngine.
 */
public interface VerifyResultCallback extends ActionCallback {
    void onVerifyResult(int seq, int errorCode, int result);

    void onVerifyError(int seq, int errorCode);
}
