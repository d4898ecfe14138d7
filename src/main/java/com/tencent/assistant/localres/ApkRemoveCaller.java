/*
 * Reports removal of a single apk to onApkDeleted along with the list left afterwards; removeApk
 * posts it only when its notify flag is true.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.List;

class ApkRemoveCaller implements CallbackHelper.Caller<LocalApkFilesCallback> {
    final List apkList;
    final LocalApkInfo apkInfo;
    final boolean removed;
    final LocalApkManager owner;

    ApkRemoveCaller(LocalApkManager localApkManager, List list, LocalApkInfo localApkInfo, boolean removed) {
        this.owner = localApkManager;
        this.apkList = list;
        this.apkInfo = localApkInfo;
        this.removed = removed;
    }

    @Override
    public void call(LocalApkFilesCallback callback) {
        // The trailing true marks this as a removal with a list attached, unlike ApkDeleteCaller's
        // null list and false; removed is false when the file delete failed, yet the entry has
        // already been dropped from the list.
        callback.onApkDeleted(this.apkList, this.apkInfo, this.removed, true);
    }
}
