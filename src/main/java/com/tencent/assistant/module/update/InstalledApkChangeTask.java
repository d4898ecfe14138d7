package com.tencent.assistant.module.update;

import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * Drops a just-installed app's entries from the auto-download lists, on a worker thread.
 */
class InstalledApkChangeTask implements Runnable {
    final InstalledApkCallback callback;
    final LocalApkInfo info;

    InstalledApkChangeTask(InstalledApkCallback callback, LocalApkInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        callback.engine.removeInstalledApp(info.mPackageName, info.mVersionCode);
    }
}
