package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;

import java.util.List;

/**
 * Runnable that calls startDownload on the proxy for each element of the list, in list order. The
 * unchecked cast means any element that is not a DownloadInfo throws ClassCastException.
 */
class DownloadStartTask implements Runnable {
    final DownloadProxy proxy;
    final List downloadInfos;

    DownloadStartTask(DownloadProxy downloadProxy, List list) {
        this.proxy = downloadProxy;
        this.downloadInfos = list;
    }

    @Override
    public void run() {
        for (DownloadInfo downloadInfo : (List<DownloadInfo>) this.downloadInfos) {
            this.proxy.startDownload(downloadInfo);
        }
    }
}
