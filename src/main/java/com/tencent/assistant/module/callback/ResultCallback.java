package com.tencent.assistant.module.callback;

/**
 * Receives the result code of a request.
 */
public interface ResultCallback extends ActionCallback {
    void onResult(int seq, int result);
}
