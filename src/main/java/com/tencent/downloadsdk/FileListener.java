package com.tencent.downloadsdk;

/**
 * What the DownloadWriter tells the engine while it saves data.
 */
public interface FileListener {

    void onError(int errorCode);

    void onProgress(long savedLength);

    void onFinished();

    void onClosed();
}
