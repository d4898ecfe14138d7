package com.tencent.assistant.module.upload;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * Drops the pending diff upload of an app that was uninstalled, as its files no longer match an
 * installed version.
 */
class ApkChangeCallback extends ApkResCallback.Stub {
    final ModuleConfig owner;

    ApkChangeCallback(ModuleConfig owner) {
        this.owner = owner;
    }

    @Override
    public void onInstalledApkDataChanged(LocalApkInfo info, int changeType, boolean replaced) {
        // Change type 2 is an uninstall; a replacement keeps the record.
        if (info != null && changeType == 2 && !replaced) {
            owner.discardInfo(owner.pendingInfos.get(info.mPackageName));
        }
    }
}
