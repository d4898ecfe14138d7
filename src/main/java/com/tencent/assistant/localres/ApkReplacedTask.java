package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;

import java.lang.ref.WeakReference;

/**
 * Reads a replaced (updated) app again and tells the callbacks, the database and the APK loader.
 */
class ApkReplacedTask implements Runnable {
    final ApkResourceManager manager;
    final String packageName;
    final boolean isDynamicUpdate;

    ApkReplacedTask(ApkResourceManager manager, String packageName, boolean isDynamicUpdate) {
        this.manager = manager;
        this.packageName = packageName;
        this.isDynamicUpdate = isDynamicUpdate;
    }

    @Override
    public void run() {
        LocalApkInfo apkInfo = ApkUtil.getInstalledApkInfo(packageName);
        if (apkInfo == null) {
            return;
        }
        LocalApkInfo old = manager.installedApks.put(apkInfo.mPackageName, apkInfo);
        if (old != null && apkInfo.mAppid <= 0) {
            apkInfo.mAppid = old.mAppid;
        }
        for (WeakReference<ApkResCallback> ref : manager.callbacks) {
            ApkResCallback callback = ref.get();
            if (callback != null) {
                if (callback.onInstallApkChangedNeedReplacedEvent()) {
                    callback.onInstalledApkDataChanged(apkInfo, ApkResourceManager.APK_CHANGED_TYPE_REPLACE, isDynamicUpdate);
                } else {
                    callback.onInstalledApkDataChanged(apkInfo, ApkResourceManager.APK_CHANGED_TYPE_REPLACE);
                }
            }
        }
        manager.apkInfoTable.insertApkInfo(apkInfo, 1L);
        if (manager.localApkLoader != null) {
            manager.localApkLoader.updateInstallState(apkInfo.getLocalApkInfoKey(), 1);
        }
    }
}
