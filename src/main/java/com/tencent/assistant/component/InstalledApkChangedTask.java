/*
 * Runs on the main thread to decide whether an installed-package change should refresh the
 * recommendation page. It acts only when the change type is 1 or 2, the page's currentState is 30
 * and the recommended list view exists. It then searches the list's showApps for a model with the
 * same package name and, on the first match, logs it and re-applies error type 30.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;

class InstalledApkChangedTask implements Runnable {
    final InstalledApkChangedCallback owner;
    final LocalApkInfo apkInfo;
    final int changedType;

    InstalledApkChangedTask(InstalledApkChangedCallback installedApkChangedCallback, int changedType, LocalApkInfo localApkInfo) {
        this.owner = installedApkChangedCallback;
        this.changedType = changedType;
        this.apkInfo = localApkInfo;
    }

    @Override
    public void run() {
        boolean found = false;
        if ((this.changedType == 1 || this.changedType == 2) && this.owner.page.currentState == 30 && this.owner.page.recommendAppListItemView != null) {
            ArrayList<SimpleAppModel> showApps = this.owner.page.recommendAppListItemView.showApps;
            if (showApps != null) {
                Iterator it = showApps.iterator();
                while (it.hasNext()) {
                    SimpleAppModel model = (SimpleAppModel) it.next();
                    // Null models and models without a package name are skipped. If
                    // apkInfo.mPackageName is null, equals returns false for every model, so no
                    // refresh happens.
                    if (model != null && model.packageName != null && model.packageName.equals(this.apkInfo.mPackageName)) {
                        XLog.d("NormalErrorRecommendPage", "onInstalledApkDataChanged, pkgname=" + this.apkInfo.mPackageName + ", changedType=" + this.changedType);
                        found = true;
                        break;
                    }
                }
            }
            // Refresh the page when a shown recommended app was installed or removed
            if (found) {
                this.owner.page.setErrorType(30);
            }
        }
    }
}
