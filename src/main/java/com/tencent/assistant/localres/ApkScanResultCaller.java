/*
 * Carries a finished scan or install update to onScanResult. It holds a copy of the apk list, the
 * store's smart-selected flag, whether the report came from a scan end (true) or an install result
 * (false), and 0 or -1 from the scan listener.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.List;

class ApkScanResultCaller implements CallbackHelper.Caller<LocalApkFilesCallback> {
    final List apkList;
    final boolean fromScan;
    /**
     * Filled by notifyScanFinished from apkGroupStore.isSmartSelected().
     */
    final boolean installed;
    final int scanType;
    final LocalApkManager owner;

    ApkScanResultCaller(LocalApkManager localApkManager, List list, boolean installed, boolean fromScan, int scanType) {
        this.owner = localApkManager;
        this.apkList = list;
        this.installed = installed;
        this.fromScan = fromScan;
        this.scanType = scanType;
    }

    @Override
    public void call(LocalApkFilesCallback callback) {
        callback.onScanResult(this.apkList, this.installed, this.fromScan, this.scanType);
    }
}
