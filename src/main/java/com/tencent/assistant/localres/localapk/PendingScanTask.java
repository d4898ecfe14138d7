package com.tencent.assistant.localres.localapk;

/**
 * Sends the scan that waited for the scan service to connect.
 */
class PendingScanTask implements Runnable {
    final LocalApkServiceConnection connection;

    PendingScanTask(LocalApkServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.loader.requestScan(connection.loader.scanMode);
    }
}
