/*
 * Carries the outcome of deleting one selected apk file to a LocalApkFilesCallback.
 * LocalApkManager.deleteSelected builds one per selected entry and hands it to postCallback for
 * delivery.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.callback.CallbackHelper;

class ApkDeleteCaller implements CallbackHelper.Caller<LocalApkFilesCallback> {
    final LocalApkInfo apkInfo;
    final boolean deleted;
    final LocalApkManager owner;

    ApkDeleteCaller(LocalApkManager localApkManager, LocalApkInfo localApkInfo, boolean deleted) {
        this.owner = localApkManager;
        this.apkInfo = localApkInfo;
        this.deleted = deleted;
    }

    @Override
    public void call(LocalApkFilesCallback callback) {
        // The null list and trailing false set this per-file delete report apart from
        // ApkRemoveCaller, which passes the remaining list and true.
        callback.onApkDeleted(null, this.apkInfo, this.deleted, false);
    }
}
