package com.tencent.assistant.module.callback;

/**
 * Receives the result of reporting an app.
 */
public interface ReportCallback extends ActionCallback {
    void onReportFinished(int type, int errorCode, long appId, long apkId);
}
