package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/**
 * The base of background APK scan listeners: hands each LocalApkFilesCallback event to the hook named
 * after the scan's view of it; hooks not overridden ignore the event.
 */
public abstract class LocalApkCallbackAdapter implements LocalApkFilesCallback {

    @Override
    public void onScanResult(List<LocalApkInfo> list, boolean smartSelected, boolean mainScan, int scanType) {
        onLoadFinished(list, smartSelected, mainScan, scanType);
    }

    @Override
    public void onApkListRefreshed(List<LocalApkInfo> list) {
        onApkListUpdated(list);
    }

    @Override
    public void onListUpdated(List<LocalApkInfo> list, int selectedCount, long totalSize) {
        onApkListTimedUpdate(list, selectedCount, totalSize);
    }

    @Override
    public void onSelectionChanged(int totalCount, int selectedCount, long selectedSize) {
        onScanStatus(totalCount, selectedCount, selectedSize);
    }

    @Override
    public void onDeleteFinished(List<LocalApkInfo> list, int deletedCount, long freedSize) {
        onApkListTimedRefresh(list, deletedCount, freedSize);
    }

    @Override
    public void onApkDeleted(List<LocalApkInfo> list, LocalApkInfo apk, boolean success, boolean removed) {
        onApkItemChanged(list, apk, success, removed);
    }

    public void onLoadFinished(List<LocalApkInfo> list, boolean smartSelected, boolean mainScan, int scanType) {
    }

    public void onApkListUpdated(List<LocalApkInfo> list) {
    }

    public void onApkListTimedUpdate(List<LocalApkInfo> list, int selectedCount, long totalSize) {
    }

    public void onScanStatus(int totalCount, int selectedCount, long selectedSize) {
    }

    public void onApkListTimedRefresh(List<LocalApkInfo> list, int deletedCount, long freedSize) {
    }

    public void onApkItemChanged(List<LocalApkInfo> list, LocalApkInfo apk, boolean success, boolean removed) {
    }
}
