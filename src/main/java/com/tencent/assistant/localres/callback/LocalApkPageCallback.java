package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/**
 * The base of APK list screens: hands each LocalApkFilesCallback event to the hook named after what
 * the screen does with it; hooks not overridden ignore the event.
 */
public abstract class LocalApkPageCallback implements LocalApkFilesCallback {

    @Override
    public void onScanResult(List<LocalApkInfo> list, boolean smartSelected, boolean mainScan, int scanType) {
        onApkLoadFinish(list, smartSelected, mainScan, scanType);
        onLocalApkListChanged(list, smartSelected, mainScan, scanType);
    }

    @Override
    public void onApkListRefreshed(List<LocalApkInfo> list) {
        onApkLoadPortionComplete(list);
    }

    @Override
    public void onListUpdated(List<LocalApkInfo> list, int selectedCount, long totalSize) {
        onApkDidChange(list, selectedCount, totalSize);
    }

    @Override
    public void onSelectionChanged(int totalCount, int selectedCount, long selectedSize) {
        onApkCountChanged(totalCount, selectedCount, selectedSize);
    }

    @Override
    public void onDeleteFinished(List<LocalApkInfo> list, int deletedCount, long freedSize) {
        onApkBatchDeleteSucceed(list, deletedCount, freedSize);
    }

    @Override
    public void onApkDeleted(List<LocalApkInfo> list, LocalApkInfo apk, boolean success, boolean removed) {
        onApkDeleteFinish(list, apk, success, removed);
    }

    public void onApkLoadFinish(List<LocalApkInfo> list, boolean smartSelected, boolean mainScan, int scanType) {
    }

    public void onLocalApkListChanged(List<LocalApkInfo> list, boolean smartSelected, boolean mainScan, int scanType) {
    }

    public void onApkLoadPortionComplete(List<LocalApkInfo> list) {
    }

    public void onApkDidChange(List<LocalApkInfo> list, int selectedCount, long totalSize) {
    }

    public void onApkCountChanged(int totalCount, int selectedCount, long selectedSize) {
    }

    public void onApkBatchDeleteSucceed(List<LocalApkInfo> list, int deletedCount, long freedSize) {
    }

    public void onApkDeleteFinish(List<LocalApkInfo> list, LocalApkInfo apk, boolean success, boolean removed) {
    }
}
