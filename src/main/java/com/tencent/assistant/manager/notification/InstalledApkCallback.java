/*
 * Listens for installed-APK changes; for change type 2 on a package still in the manager's
 * non-empty tracker, it removes the package and redraws the installed-package notification without
 * a ticker.
 */
package com.tencent.assistant.manager.notification;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

class InstalledApkCallback extends ApkResCallback.Stub {
    final DownloadNotificationManager outer;
    
    InstalledApkCallback(DownloadNotificationManager rthis) {
        outer = rthis;
    }

    @Override
    public void onInstalledApkDataChanged(LocalApkInfo installedApkInfo, int changeType) {
        if (null != installedApkInfo && 2 == changeType && null != outer.tracker
                && !outer.tracker.isEmpty()) {
            if (outer.tracker.remove(installedApkInfo.mPackageName)) {
                DownloadNotificationManager.getInstance().showInstalledPackageNotification(false);
            }
        }
    }
}
