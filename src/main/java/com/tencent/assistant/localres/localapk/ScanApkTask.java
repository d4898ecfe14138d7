package com.tencent.assistant.localres.localapk;

/**
 * Sends a scan request to the scan service off the main thread; an unbound service is bound and
 * the scan sent once it connects.
 */
class ScanApkTask implements Runnable {
    final LocalApkLoader loader;
    final int scanMode;

    ScanApkTask(LocalApkLoader loader, int scanMode) {
        this.loader = loader;
        this.scanMode = scanMode;
    }

    @Override
    public void run() {
        loader.requestScan(scanMode);
    }
}
