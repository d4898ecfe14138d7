/*
 * Finishes the statistics for one installed package after a one-second pause, working on the
 * record that the manager holds in memory for this package name and version code. It adds an
 * event, sends it to Beacon, reports the install end with checkPassed set, and then deletes the
 * stored database copy. If no record is held, it only logs the change.
 */
package com.tencent.assistantv2.st.business;

import com.tencent.assistant.db.table.StInstallDataTable;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.st.model.StatAppInstallWithDetail;
import com.tencent.assistant.utils.XLog;

class ApkInstalledChangeTask implements Runnable {

    final InstallApkResCallback owner;
    final LocalApkInfo apkInfo;

    ApkInstalledChangeTask(InstallApkResCallback owner, LocalApkInfo po) {
        this.owner = owner;
        this.apkInfo = po;
    }

    @Override
    public void run() {
        try {
            // An interrupt is only printed; the task goes on to report.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        XLog.d("InstallStManager","mApkResListener.onInstalledApkDataChanged begin, packageName=" + apkInfo.mPackageName + ", versionCode=" + apkInfo.mVersionCode);

        StatAppInstallWithDetail detail = owner.manager.getDetail(apkInfo.mPackageName, apkInfo.mVersionCode);
        if (detail == null) {
            XLog.d("InstallStManager","mApkResListener.onInstalledApkDataChanged begin, packageName=" + apkInfo.mPackageName + ", versionCode=" + apkInfo.mVersionCode+" ignored!");
            return;
        }
        // These two calls must come before reportAppInstallEnd, because that call removes the
        // cached record and later lookups would then find nothing.
        owner.manager.recordAppInstallDetail(apkInfo.mPackageName, apkInfo.mVersionCode, (byte) 0, (byte) 0, "");
        owner.manager.detailLogReportToBeacon(apkInfo.mPackageName, apkInfo.mVersionCode, (byte) 0, (byte) 0, ""); 

        owner.manager.reportAppInstallEnd(apkInfo.mPackageName, apkInfo.mVersionCode, (byte) 0,
                (byte) 0, "", true);
        // The loaded rows are matched by the same package name and version code that
        // saveInstallLogToDb used.
        StInstallDataTable.getInstance().deleteLatestInstallData(apkInfo.mPackageName, apkInfo.mVersionCode);
    }
}
