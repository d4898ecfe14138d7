package com.tencent.assistant.download;

import com.tencent.assistant.manager.DownloadProxy;

/**
 * Pauses a download, on the download logic thread; what it has received stays for the resume.
 */
class RestartDownloadTask implements Runnable {
    final DownloadUiManager manager;
    final String ticket;

    RestartDownloadTask(DownloadUiManager manager, String ticket) {
        this.manager = manager;
        this.ticket = ticket;
    }

    @Override
    public void run() {
        manager.clearRetryCount(ticket);
        DownloadProxy.getInstance().pauseDownload(ticket);
    }
}
