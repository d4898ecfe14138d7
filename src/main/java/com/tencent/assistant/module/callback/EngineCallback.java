package com.tencent.assistant.module.callback;

/**
 * Receives the end of a statistics report sent by StatReportEngine.
 */
public interface EngineCallback extends ActionCallback {
    void onReportFinish(int seq, int errorCode);
}
