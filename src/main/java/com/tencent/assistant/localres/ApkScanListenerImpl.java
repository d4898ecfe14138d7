/*
 * Receives scanner events for LocalApkManager and keeps its flat apkList and grouped apkGroupStore
 * in step. Each loaded apk is appended to both, and a copy of the list is posted at every fourth
 * entry. At scan end, the store is sorted, deduplicated and classified before the result is
 * posted. An install result whose code matches the manager's scanType puts that apk at the front
 * of both views and reports again.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.localapk.LocalApkListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ApkScanListenerImpl implements LocalApkListener {
    final LocalApkManager owner;

    ApkScanListenerImpl(LocalApkManager localApkManager) {
        this.owner = localApkManager;
    }

    @Override // com.tencent.assistant.localres.localapk.LocalApkListener
    public void onApkLoaded(LocalApkInfo localApkInfo) {
        if (localApkInfo != null) {
            if (this.owner.apkList.contains(localApkInfo)) {
                // An equal apk is added again only when none of the equal entries shares its file path
                boolean shouldAdd = false;
                Iterator<LocalApkInfo> it = this.owner.apkList.iterator();
                while (it.hasNext()) {
                    LocalApkInfo existing = it.next();
                    if (!existing.equals(localApkInfo)) {
                        continue;
                    }
                    // A path match ends the loop at once with false, so an earlier equal entry at
                    // a different path cannot still cause the add.
                    if (existing.mLocalFilePath.equals(localApkInfo.mLocalFilePath)) {
                        shouldAdd = false;
                        break;
                    }
                    shouldAdd = true;
                }
                if (shouldAdd) {
                    this.owner.apkList.add(localApkInfo);
                    this.owner.apkGroupStore.addApk(localApkInfo);
                }
            } else {
                this.owner.apkList.add(localApkInfo);
                this.owner.apkGroupStore.addApk(localApkInfo);
            }
            // The size is checked on a copy, which is also what gets posted. For example, the 4th
            // and 8th entries trigger a snapshot, while the 5th through 7th post nothing.
            List<LocalApkInfo> copyList = new ArrayList<>(this.owner.apkList);
            if (copyList.size() != 0 && copyList.size() % 4 == 0) {
                this.owner.notifyListChanged(copyList);
            }
        }
    }

    @Override // com.tencent.assistant.localres.localapk.LocalApkListener
    public void onScanFinished(int inMicroApp) {
        // An empty list skips sorting and classifying and reports -1 instead of 0 as the last
        // argument.
        if (!this.owner.apkList.isEmpty()) {
            this.owner.apkGroupStore.sortAndDeduplicate();
            this.owner.apkGroupStore.classifyApks();
            this.owner.notifyScanFinished(true, 0);
            return;
        }
        this.owner.notifyScanFinished(true, -1);
    }

    @Override // com.tencent.assistant.localres.localapk.LocalApkListener
    public void onInstallResult(int resultCode, String name, LocalApkInfo localApkInfo) {
        // Only results whose code equals the manager's scanType, 1 unless changed, are applied;
        // the apk is given state 2, put first in the list and the store, and cached in the
        // scanner.
        if (localApkInfo != null && this.owner.scanType == resultCode) {
            localApkInfo.mApkState = 2;
            this.owner.apkList.add(0, localApkInfo);
            this.owner.apkScanner.cacheApkInfo(localApkInfo);
            this.owner.apkGroupStore.addFirstApk(localApkInfo, false);
            this.owner.apkGroupStore.sortAndDeduplicate();
            this.owner.apkGroupStore.classifyApks();
            // Passing false as the first argument marks this report as coming from an install
            // result rather than from onScanFinished, which passes true.
            this.owner.notifyScanFinished(false, 0);
        }
    }
}
