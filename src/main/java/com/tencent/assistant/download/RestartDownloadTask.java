package com.tencent.assistant.download;

import com.tencent.assistant.manager.DownloadProxy;

/**
 * Starts a download again from the first byte, on the download logic thread.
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
        DownloadProxy.getInstance().restartDownload(ticket, false);
    }
}
