/*
 * Delivers the apk list after an install-state change to onListUpdated. updateInstallState
 * supplies a copy of the list, the number of selected matching entries it counted as dropped, and
 * the occupySize of the dropped apk, or 0 if none was dropped.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.List;

class ApkListCaller implements CallbackHelper.Caller<LocalApkFilesCallback> {
    final List apkList;
    final int count;
    final LocalApkManager owner;
    final long totalSize;

    ApkListCaller(LocalApkManager localApkManager, List list, int count, long totalSize) {
        this.owner = localApkManager;
        this.apkList = list;
        this.count = count;
        this.totalSize = totalSize;
    }

    @Override
    public void call(LocalApkFilesCallback callback) {
        callback.onListUpdated(this.apkList, this.count, this.totalSize);
    }
}
