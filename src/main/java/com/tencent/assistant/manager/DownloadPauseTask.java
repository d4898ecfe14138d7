/*
 * Runnable that pauses every download in the proxy's current download list, making one
 * pauseDownload call per ticket on the thread that runs it.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;

class DownloadPauseTask implements Runnable {
    final DownloadProxy proxy;

    DownloadPauseTask(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void run() {
        for (DownloadInfo downloadInfo : this.proxy.getDownloadInfoList()) {
            this.proxy.pauseDownload(downloadInfo.ticket);
        }
    }
}
