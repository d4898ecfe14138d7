/*
 * A background task for WiseDownloadService: on a run that finds no controller, it stores the
 * WiseDownloadManager singleton in the service's static field and sends a network stat report
 * immediately.
 */
package com.tencent.assistant.service;

import com.tencent.assistant.module.wisedownload.WiseDownloadManager;
import com.tencent.assistantv2.st.business.NetWorkSTManager;

class WiseDownloadRunnable implements Runnable {

    final WiseDownloadService service;

    WiseDownloadRunnable(WiseDownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Because of the null check, only the first run after each reset reports; later starts do
        // nothing.
        if (WiseDownloadService.conditionController == null) {
            WiseDownloadService.conditionController = WiseDownloadManager.getInstance();
            new NetWorkSTManager().reportImmediately();
        }
    }

}
