package com.tencent.downloadsdk;

/**
 * What probing a url for the file length found.
 */
class ProbeResult {
    final DownloadEngine engine;
    int resultCode = 0;
    long fileLength = -1;
    String contentType;
    String contentDisposition;

    ProbeResult(DownloadEngine engine) {
        this.engine = engine;
    }
}
