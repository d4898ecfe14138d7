/*
 * Performs one step of the APK report chain on a background thread. It takes the entry at the
 * reporter's shared index, looks up the locally installed APK for that package, builds a report
 * request and sends it through the reporter.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.utils.XLog;

class ApkInfoUploadTask implements Runnable {
    final ApkInfoReporter reporter;

    ApkInfoUploadTask(ApkInfoReporter apkInfoReporter) {
        this.reporter = apkInfoReporter;
    }

    @Override
    public void run() {
        // When the index has passed the end of the list, nothing is sent and the chain stops.
        if (this.reporter.uploadIndex.get() < this.reporter.pendingApps.size()) {
            // The index is claimed before any check. If the entry is null, has no local APK, or
            // yields no request, nothing is sent, so no callback arrives to start the next upload.
            AppUpdateInfo appUpdateInfo = (AppUpdateInfo) this.reporter.pendingApps.get(this.reporter.uploadIndex.getAndIncrement());
            if (appUpdateInfo != null) {
                LocalApkInfo localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(appUpdateInfo.packageName);
                if (localApkInfo != null) {
                    JceStruct buildReportRequest = this.reporter.buildReportRequest(localApkInfo, appUpdateInfo);
                    if (buildReportRequest != null) {
                        if (Global.isDev()) {
                            XLog.d("AppUpdate", "UploadAPKDetail.packagename:" + localApkInfo.mPackageName + ",manifestmd5:" + localApkInfo.manifestMd5);
                        }
                        this.reporter.send(buildReportRequest);
                    }
                }
            }
        }
    }
}
