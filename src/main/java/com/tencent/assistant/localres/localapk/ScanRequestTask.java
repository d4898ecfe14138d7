package com.tencent.assistant.localres.localapk;

import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Tells a listener that a scan of the given kind (1 internal, 2 external storage) ended.
 */
class ScanRequestTask implements CallbackHelper.Caller<LocalApkListener> {
    final LocalApkLoader loader;
    final int scanType;

    ScanRequestTask(LocalApkLoader loader, int scanType) {
        this.loader = loader;
        this.scanType = scanType;
    }

    @Override
    public void call(LocalApkListener listener) {
        listener.onScanFinished(scanType);
    }
}
