package com.tencent.assistant.module.update;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/**
 * Hands installs, replacements and uninstalls to AppUpdateEngine, and starts the check it had to
 * put off once the installed apps are loaded.
 */
class ApkChangeCallback extends ApkResCallback.Stub {
    final AppUpdateEngine engine;

    ApkChangeCallback(AppUpdateEngine engine) {
        this.engine = engine;
    }

    @Override
    public boolean onInstallApkChangedNeedReplacedEvent() {
        return true;
    }

    @Override
    public void onLoadInstalledApkSuccess(List<LocalApkInfo> list) {
        engine.startUpdate(engine.triggerType);
    }

    @Override
    public void onInstalledApkDataChanged(LocalApkInfo info, int changeType, boolean replaced) {
        if (info != null) {
            engine.onPackageChanged(changeType, replaced, info.mPackageName, info.mVersionCode);
        }
    }
}
