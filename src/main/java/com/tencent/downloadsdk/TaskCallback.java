package com.tencent.downloadsdk;

/**
 * What the download engine (DownloadEngine) tells the task that owns it.
 */
public interface TaskCallback {

    void onPrepare();

    /** The engine stopped because the task was paused. */
    void onIdle();

    /** The engine failed with the given code and the body of the failing response. */
    void onDataReceived(int errorCode, byte[] data);

    void onProgress(long receivedLength, double speed);

    void onResponse(long contentLength, String url, String referer, String fileName);

    /** The engine stopped because the task was canceled. */
    void onRetry();

    void onReport(String report);

    void onNetworkRecord(String reducedRecord, String fullRecord);

    void onSaveFinished();

    /** Every byte is saved and the file is in place. */
    void onStop();
}
