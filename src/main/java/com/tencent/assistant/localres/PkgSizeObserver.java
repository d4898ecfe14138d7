package com.tencent.assistant.localres;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * Receives an app's measured size from the package manager, stores it on the app's info and tells
 * the callbacks.
 */
class PkgSizeObserver extends IPackageStatsObserver.Stub {
    final ApkResourceManager manager;

    PkgSizeObserver(ApkResourceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        if (!succeeded || stats == null) {
            return;
        }
        LocalApkInfo info = manager.installedApks.get(stats.packageName);
        if (info == null) {
            return;
        }
        info.occupySize = stats.codeSize + stats.dataSize + stats.cacheSize
                + stats.externalCodeSize + stats.externalDataSize + stats.externalCacheSize;
        manager.notifyPkgSizeFinished(info);
    }
}
