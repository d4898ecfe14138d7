package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * ApkResourceManager's listener on the APK file scan: a deleted file is told to every
 * ApkResCallback; the other scan events concern only the APK screens.
 */
class LocalApkLoaderCallback implements LocalApkFilesCallback {
    final ApkResourceManager manager;

    LocalApkLoaderCallback(ApkResourceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onApkDeleted(List<LocalApkInfo> list, LocalApkInfo apk, boolean success, boolean removed) {
        if (!success || apk == null) {
            return;
        }
        for (WeakReference<ApkResCallback> ref : manager.callbacks) {
            ApkResCallback callback = ref.get();
            if (callback != null) {
                callback.onDeleteApkSuccess(apk);
            }
        }
    }

    @Override
    public void onScanResult(List<LocalApkInfo> list, boolean smartSelected, boolean mainScan, int scanType) {
    }

    @Override
    public void onApkListRefreshed(List<LocalApkInfo> list) {
    }

    @Override
    public void onListUpdated(List<LocalApkInfo> list, int selectedCount, long totalSize) {
    }

    @Override
    public void onSelectionChanged(int totalCount, int selectedCount, long selectedSize) {
    }

    @Override
    public void onDeleteFinished(List<LocalApkInfo> list, int deletedCount, long freedSize) {
    }
}
