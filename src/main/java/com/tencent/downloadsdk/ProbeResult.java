package com.tencent.downloadsdk;

/**
 * What probing a url for the file length found.
 */
class ProbeResult {
    final DownloadTask2 task;
    int resultCode = 0;
    long fileLength = -1;
    String contentType;
    String contentDisposition;

    ProbeResult(DownloadTask2 task) {
        this.task = task;
    }
}
