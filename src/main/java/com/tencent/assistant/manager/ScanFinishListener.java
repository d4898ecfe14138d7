/*
 * Handles local APK scan callbacks for a BackgroundScanManager. When a scan result or a refreshed
 * list arrives, it records the list size as the package count, clears bit 0 of the manager's
 * counter and logs the finish. The other callbacks do nothing.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.XLog;

import java.util.List;

class ScanFinishListener implements LocalApkFilesCallback {
    final BackgroundScanManager scanner;

    ScanFinishListener(BackgroundScanManager scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onScanResult(List<LocalApkInfo> list, boolean isUpdate, boolean isCompleted, int resultCode) {
        // A count is recorded only for result code 0 with a non-empty list, but the bit below is
        // cleared whatever the outcome.
        if (resultCode == 0 && list != null && !list.isEmpty()) {
            this.scanner.updatePackageNum(list.size());
        }
        BackgroundScanManager scanner = this.scanner;
        // And-ing with -2 clears only the lowest bit, e.g. a counter of 7 becomes 6 and 6 stays 6.
        scanner.counter &= -2;
        XLog.d("BackgroundScan", "package scan finish !");
    }

    @Override
    public void onSelectionChanged(int current, int total, long size) {
    }

    @Override
    public void onListUpdated(List<LocalApkInfo> list, int count, long totalSize) {
    }

    @Override
    public void onApkDeleted(List<LocalApkInfo> list, LocalApkInfo localApkInfo, boolean isAdded, boolean isUpdated) {
    }

    @Override
    public void onDeleteFinished(List<LocalApkInfo> list, int count, long totalSize) {
    }

    @Override
    public void onApkListRefreshed(List<LocalApkInfo> list) {
        // There is no result code here, so any non-empty list updates the count.
        if (list != null && !list.isEmpty()) {
            this.scanner.updatePackageNum(list.size());
        }
        BackgroundScanManager scanner = this.scanner;
        scanner.counter &= -2;
        XLog.d("BackgroundScan", "package scan finish !");
    }
}
