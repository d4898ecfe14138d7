package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.callback.ActionCallback;

import java.util.List;

/**
 * Told by LocalApkManager about the APK files found on the device: scan results, list changes,
 * selection and deletions.
 */
public interface LocalApkFilesCallback extends ActionCallback {

    /** The scan ended; smartSelected tells whether a selection was made for the user. */
    void onScanResult(List<LocalApkInfo> list, boolean smartSelected, boolean mainScan, int scanType);

    void onApkListRefreshed(List<LocalApkInfo> list);

    void onListUpdated(List<LocalApkInfo> list, int selectedCount, long totalSize);

    void onSelectionChanged(int totalCount, int selectedCount, long selectedSize);

    void onDeleteFinished(List<LocalApkInfo> list, int deletedCount, long freedSize);

    /** One file was deleted or removed from the list (list is null when only the file went). */
    void onApkDeleted(List<LocalApkInfo> list, LocalApkInfo apk, boolean success, boolean removed);
}
