package com.tencent.assistantv2.st.business;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;

/**
 * Hears of newly installed APKs and closes their install records on a worker thread.
 */
class InstallApkResCallback extends ApkResCallback.Stub {

    final AppInstallStManager manager;

    InstallApkResCallback(AppInstallStManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInstalledApkDataChanged(LocalApkInfo info, int changeType) {
        // Change type 1 is an install; removals have no record to close.
        if (info != null && changeType == 1) {
            TemporaryThreadManager.get().start(new ApkInstalledChangeTask(this, info));
        }
    }
}
