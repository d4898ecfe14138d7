/*
 * Links the local package scanner to the engine: a finished scan of installed apps starts an
 * auto-download request. A change of type 1 to one app is handed to an InstalledApkChangeTask on a
 * worker thread, but only once auto-download state exists.
 */
package com.tencent.assistant.module.update;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.List;

class InstalledApkCallback extends ApkResCallback.Stub {

    final UpdateEngine engine;

    InstalledApkCallback(UpdateEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onLoadInstalledApkSuccess(List<LocalApkInfo> list) {
        this.engine.requestAutoDownload();
    }

    @Override
    public void onInstalledApkDataChanged(LocalApkInfo localApkInfo, int changeType) {
        if (localApkInfo != null && 1 == changeType && this.engine.autoDownloadState != null) {
            TemporaryThreadManager.get().start(new InstalledApkChangeTask(this, localApkInfo));
        }
    }
}
