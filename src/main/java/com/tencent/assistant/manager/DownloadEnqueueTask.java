/*
 * Runnable that offers one DownloadInfo to the proxy's downloadQueue. The enqueue happens on
 * whichever thread runs the task, not on the thread that creates it.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;

class DownloadEnqueueTask implements Runnable {
    final DownloadInfo downloadTask;
    final DownloadProxy proxy;

    DownloadEnqueueTask(DownloadProxy downloadProxy, DownloadInfo downloadInfo) {
        this.proxy = downloadProxy;
        this.downloadTask = downloadInfo;
    }

    @Override
    public void run() {
        this.proxy.downloadQueue.offer(this.downloadTask);
    }
}
