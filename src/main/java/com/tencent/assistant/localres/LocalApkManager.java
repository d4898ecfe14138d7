/*
 * Keeps the apks found on the device in two views: a synchronized flat apkList and the grouped
 * apkGroupStore. Every removal goes through removeFromList, so the list, the store and the
 * scanner's cache drop an entry together. Scans run in the scanner and feed back through
 * ApkScanListenerImpl. Deletes, removals, selection changes and install-state changes each post a
 * caller, and the callers that carry a list get a fresh copy of it.
 */
package com.tencent.assistant.localres;

import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.localres.localapk.LocalApkListener;
import com.tencent.assistant.localres.localapk.LocalApkLoader;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Owns the scanned apk list, its grouped view and the scanner. It reports every change to
 * registered LocalApkFilesCallback listeners through posted callers.
 */
public class LocalApkManager extends CallbackNotifier<LocalApkFilesCallback> {
    /**
     * Grouped view kept in step with apkList; its map is what getApkGroups returns.
     */
    LocalApkProcessor apkGroupStore;
    /**
     * Entries are removed by mLocalFilePath, so equal apks at different paths can sit here side by
     * side.
     */
    List<LocalApkInfo> apkList = Collections.synchronizedList(new ArrayList());
    LocalApkLoader apkScanner;
    private LocalApkListener scanListener = new ApkScanListenerImpl(this);
    /**
     * Compared with the result code in onInstallResult and passed to the scanner by installApk.
     */
    int scanType = 1;

    public LocalApkManager() {
        initComponents();
    }

    private void initComponents() {
        this.apkScanner = new LocalApkLoader();
        this.apkScanner.register(this.scanListener);
        this.apkGroupStore = new LocalApkProcessor();
    }

    public void refresh() {
        // A refresh during loading is ignored, so the views are not cleared under a running scan;
        // otherwise both are emptied before a scan with argument 3, whereas startScan passes 1 and
        // clears nothing.
        if (!this.apkScanner.isLoading) {
            this.apkList.clear();
            this.apkGroupStore.clear();
            this.apkScanner.startScan(3);
        }
    }

    public void startScan() {
        this.apkScanner.startScan(1);
    }

    public void stopScan() {
        this.apkScanner.stopScan();
    }

    public Map<Integer, ArrayList<LocalApkInfo>> getApkGroups() {
        return this.apkGroupStore.getApkListMap();
    }

    public void notifySelectionChanged(LocalApkInfo apkInfo) {
        if (apkInfo != null) {
            // The store's smart-selection state is reset on every reported change, before the
            // totals are recounted.
            this.apkGroupStore.resetSmartSelected();
            int selectedCount = 0;
            long totalSize = 0L;
            // Example: three apks of 10, 20 and 30 bytes with the first and last selected give
            // selectedCount 2 and totalSize 40; totalCount is 3, and null entries would also count
            // toward it.
            for (LocalApkInfo local : this.apkList) {
                if (local != null && local.mIsSelect) {
                    selectedCount++;
                    totalSize += local.occupySize;
                }
            }
            int totalCount = this.apkList.size();
            postCallback(new ApkSelectionCaller(this, totalCount, selectedCount, totalSize));
        }
    }

    public boolean isAllSelected() {
        if (this.apkList == null) {
            return false;
        }
        // Null entries are skipped, so an empty list, or one holding only nulls, counts as all
        // selected.
        for (LocalApkInfo local : this.apkList) {
            if (local == null) {
                continue;
            }
            if (!local.mIsSelect) {
                return false;
            }
        }
        return true;
    }

    public LocalApkInfo getValidApkInfo(String packageName, int versionCode, int channelId) {
        // Asks the scanner for a matching entry with a final argument of 1 and returns it only
        // while its file still exists.
        LocalApkInfo info = this.apkScanner.findApkInfo(packageName, versionCode, channelId, 1);
        if (info == null || !this.apkScanner.isApkFileExists(info.mLocalFilePath)) {
            return null;
        }
        return info;
    }

    public ArrayList<LocalApkInfo> getApkList() {
        return new ArrayList<>(this.apkList);
    }

    public void deleteSelected() {
        int number = 0;
        long freeSpace = 0;
        List<LocalApkInfo> selectedList = new ArrayList<>();
        // Walks a snapshot, and every selected apk gets its own ApkDeleteCaller whether or not its
        // file was deleted; only successful deletes are collected, counted and summed.
        for (LocalApkInfo local : new ArrayList<>(this.apkList)) {
            if (local.mIsSelect) {
                boolean result = canDelete(local);
                if (result) {
                    selectedList.add(local);
                    number++;
                    freeSpace += local.occupySize;
                }
                postCallback(new ApkDeleteCaller(this, local, result));
            }
        }
        // Removal waits until the loop ends. Example: two selected apks of 5 and 7 bytes where
        // only the second deletes give number 1 and freeSpace 7, and the first stays listed in the
        // final report.
        for (LocalApkInfo local2 : selectedList) {
            removeFromList(local2);
        }
        postCallback(new ApkDeleteResultCaller(this, new ArrayList<>(this.apkList), number, freeSpace));
    }

    public void removeApk(LocalApkInfo apkInfo) {
        removeApk(apkInfo, true);
    }

    public void removeApk(LocalApkInfo apkInfo, boolean notify) {
        if (apkInfo != null) {
            // The entry is dropped from every view even when the file delete fails; the result
            // only reaches listeners.
            boolean result = canDelete(apkInfo);
            removeFromList(apkInfo);
            ArrayList<LocalApkInfo> copyList = new ArrayList<>(this.apkList);
            if (notify) {
                postCallback(new ApkRemoveCaller(this, copyList, apkInfo, result));
            }
        }
    }

    /**
     * Matches entries by getLocalApkInfoKey. Status 1 marks them installed, clears mIsHistory and
     * adds them to the store through addInstalledApkWithHistory; any other status only clears
     * mInstall.
     */
    public void updateInstallState(String key, int status) {
        if (!TextUtils.isEmpty(key)) {
            LocalApkInfo targetApk = null;
            int selectedCount = 0;
            for (LocalApkInfo local : this.apkList) {
                if (local.getLocalApkInfoKey().equals(key)) {
                    if (status == 1) {
                        local.mInstall = true;
                        local.mIsHistory = false;
                        this.apkGroupStore.addInstalledApkWithHistory(local);
                    } else {
                        local.mInstall = false;
                    }
                    // A matching apk is dropped when its file is gone or auto-delete is enabled
                    if (!isValidApk(local) || SettingsManager.getInstance().isRequestAutoDelPackage()) {
                        if (local.mIsSelect) {
                            selectedCount++;
                        }
                        // When several entries qualify, only the last becomes targetApk and is
                        // removed, though selectedCount counts each selected one.
                        targetApk = local;
                    }
                }
            }
            long freeSpace = 0;
            if (targetApk != null) {
                // freeSpace stays 0 when nothing qualifies; the entry leaves the views before its
                // file is deleted, and the delete result is not reported.
                freeSpace = 0 + targetApk.occupySize;
                removeFromList(targetApk);
                canDelete(targetApk);
            }
            // The store is re-sorted and reclassified even when nothing was removed, after install
            // flags and the installed group may have changed.
            this.apkGroupStore.sortAndDeduplicate();
            this.apkGroupStore.classifyApks();
            postCallback(new ApkListCaller(this, new ArrayList<>(this.apkList), selectedCount, freeSpace));
        }
    }

    public void installApk(String action) {
        this.apkScanner.sendActionToService(this.scanType, action, true);
    }

    void notifyScanFinished(boolean main, int inMicroApp) {
        // The third argument carries the store's smart-selected flag into the caller's installed
        // field.
        postCallback(new ApkScanResultCaller(this, new ArrayList<>(this.apkList), this.apkGroupStore.isSmartSelected(), main, inMicroApp));
    }

    void notifyListChanged(List<LocalApkInfo> copyList) {
        postCallback(new ApkListUpdateCaller(this, copyList));
    }

    public LocalApkInfo getApkInfo(String filePath) {
        // Builds the info from the file with a final argument of 1, the same value getValidApkInfo
        // passes to findApkInfo.
        return this.apkScanner.buildApkInfo(filePath, 1);
    }

    public void registerCallback(LocalApkFilesCallback callback) {
        register(callback);
    }

    public void unregisterCallback(LocalApkFilesCallback callback) {
        unregister(callback);
    }

    /**
     * getApkInfoList and getCurrentApkInfos each return a new copy through getApkList.
     */
    public ArrayList<LocalApkInfo> getApkInfoList() {
        return getApkList();
    }

    public ArrayList<LocalApkInfo> getCurrentApkInfos() {
        return getApkList();
    }

    public boolean hasApks() {
        return !this.apkList.isEmpty();
    }

    /**
     * refreshLocalApks and reloadApks forward to refresh, so they are also ignored while a scan is
     * loading.
     */
    public void refreshLocalApks() {
        refresh();
    }

    public void reloadApks() {
        refresh();
    }

    public void deleteApk(LocalApkInfo apkInfo) {
        removeApk(apkInfo);
    }

    public void removeApkInfo(LocalApkInfo apkInfo, boolean notify) {
        removeApk(apkInfo, notify);
    }

    /** An item's selection changed: the selection totals are reported again. */
    public void updateApkInfo(LocalApkInfo apkInfo) {
        notifySelectionChanged(apkInfo);
    }

    private boolean isValidApk(LocalApkInfo apkInfo) {
        return apkInfo != null && this.apkScanner.isApkFileExists(apkInfo.mLocalFilePath);
    }

    private boolean canDelete(LocalApkInfo apkInfo) {
        return apkInfo != null && this.apkScanner.deleteApkFile(apkInfo);
    }

    private void removeFromList(LocalApkInfo apkInfo) {
        if (apkInfo != null) {
            // The list entry is matched by path, while the store and the scanner cache are given
            // the info itself.
            removeByPath(this.apkList, apkInfo.mLocalFilePath);
            this.apkGroupStore.removeApk(apkInfo);
            this.apkScanner.removeCachedApkInfo(apkInfo);
        }
    }

    /**
     * Removes only the first entry whose mLocalFilePath equals path, so a second entry with the
     * same path survives one call; a null list or empty path does nothing.
     */
    private void removeByPath(List<LocalApkInfo> list, String path) {
        if (list != null && !TextUtils.isEmpty(path)) {
            int validIndex = -1;
            int i = 0;
            while (true) {
                if (i >= list.size()) {
                    break;
                }
                LocalApkInfo apk = list.get(i);
                if (apk != null && apk.mLocalFilePath.equals(path)) {
                    validIndex = i;
                    break;
                }
                i++;
            }
            // The index is checked against the current size again before removing, and anything
            // remove throws is printed rather than propagated.
            if (validIndex >= 0 && validIndex < list.size()) {
                try {
                    list.remove(validIndex);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        }
    }
}
