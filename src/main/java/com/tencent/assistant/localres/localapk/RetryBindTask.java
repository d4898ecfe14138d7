package com.tencent.assistant.localres.localapk;

/**
 * Tries again to bind the scan service after a failed bind.
 */
class RetryBindTask implements Runnable {
    final LocalApkLoader loader;

    RetryBindTask(LocalApkLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.bindApkService();
    }
}
