package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkCallback2;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Per-item delete notice from deleteSelected. It passes no list and false as the last flag, unlike
 * ApkRemoveCaller.
 */
class ApkDeleteCaller implements CallbackHelper.Caller<LocalApkCallback2> {
    final LocalApkInfo apkInfo;
    final boolean deleted;
    final LocalApkManager owner;

    ApkDeleteCaller(LocalApkManager localApkManager, LocalApkInfo localApkInfo, boolean deleted) {
        this.owner = localApkManager;
        this.apkInfo = localApkInfo;
        this.deleted = deleted;
    }

    @Override
    public void call(LocalApkCallback2 localApkCallback2) {
        localApkCallback2.onApkDeleted(null, this.apkInfo, this.deleted, false);
    }
}
