/*
 * Runnable that, when run, changes the proxy's current APN from WIFI to UNKNOWN and leaves any
 * other value as it is.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;

class ApnResetTask implements Runnable {
    final DownloadProxy proxy;

    ApnResetTask(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void run() {
        if (this.proxy.currentApn == APN.WIFI) {
            this.proxy.currentApn = APN.UNKNOWN;
        }
    }
}
