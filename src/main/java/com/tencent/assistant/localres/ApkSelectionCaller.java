/*
 * Reports selection totals to onSelectionChanged: notifySelectionChanged posts the size of the
 * whole apk list, the number of selected entries and the sum of their occupySize.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class ApkSelectionCaller implements CallbackHelper.Caller<LocalApkFilesCallback> {
    final LocalApkManager owner;
    final int selectedCount;
    final long selectedSize;
    final int totalCount;

    /**
     * totalCount comes first here, matching the order onSelectionChanged receives them, not the
     * order the fields are declared.
     */
    ApkSelectionCaller(LocalApkManager localApkManager, int totalCount, int selectedCount, long selectedSize) {
        this.owner = localApkManager;
        this.totalCount = totalCount;
        this.selectedCount = selectedCount;
        this.selectedSize = selectedSize;
    }

    @Override
    public void call(LocalApkFilesCallback callback) {
        callback.onSelectionChanged(this.totalCount, this.selectedCount, this.selectedSize);
    }
}
