/*
 * Reports the end of a batch delete to a LocalApkFilesCallback. deleteSelected posts it after all
 * the per-file ApkDeleteCaller reports, with a snapshot of the apks left, the number of files
 * deleted and the bytes they occupied.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.List;

class ApkDeleteResultCaller implements CallbackHelper.Caller<LocalApkFilesCallback> {
    final List apkList;
    final LocalApkManager owner;
    /**
     * Counts only files whose deletion succeeded, and the size is the sum of their occupySize;
     * failed deletes add nothing to either value.
     */
    final int selectedCount;
    final long selectedSize;

    ApkDeleteResultCaller(LocalApkManager localApkManager, List list, int selectedCount, long selectedSize) {
        this.owner = localApkManager;
        this.apkList = list;
        this.selectedCount = selectedCount;
        this.selectedSize = selectedSize;
    }

    @Override
    public void call(LocalApkFilesCallback callback) {
        callback.onDeleteFinished(this.apkList, this.selectedCount, this.selectedSize);
    }
}
