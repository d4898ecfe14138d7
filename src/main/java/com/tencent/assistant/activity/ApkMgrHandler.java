/*
 * Dispatches the APK manager activity's messages by msg.what. 110001 installs an APK, 110002
 * deletes one on a worker thread and 110003 refreshes the grouped list. 110004 and 110005 update
 * one APK's info, 110007 reloads all APKs, 110009 refreshes the space hint and 110010 marks the
 * skip check as finished. ApkMgrLoadCallback, ApkMgrBussinessListener and ApkMgrSkipCheckRunnable
 * post 110009 or 110010, so each code's meaning must stay in step with its senders.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.installuninstall.InstallManager;

class ApkMgrHandler extends Handler {

    final ApkMgrActivity activity;

    ApkMgrHandler(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110001:
                if (msg.obj instanceof LocalApkInfo) {
                    LocalApkInfo localApkInfo = (LocalApkInfo) msg.obj;
                    // If the APK file is gone, a toast is shown, the stale entry is dropped from
                    // the loader and the list is redrawn; no install is attempted.
                    if (!ApkUtil.fileExists(localApkInfo.mLocalFilePath)) {
                        Toast.makeText(this.activity.mContext, 2131362388, Toast.LENGTH_SHORT).show();
                        this.activity.localApkLoader.removeApkInfo(localApkInfo, false);
                        this.activity.updateView(this.activity.localApkLoader.getApkInfoList(), false, false, 2, true);
                        return;
                    }
                    localApkInfo.mApkState = 2;
                    String ddownloadTicket = ApkResourceManager.getInstance().getDdownloadTicket(localApkInfo);
                    DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(ddownloadTicket);
                    // When no download record exists for this ticket, a minimal DownloadInfo is
                    // built from the APK's package name and version code, with scene 2010053, so
                    // the installer still gets one.
                    if (downloadInfo == null) {
                        downloadInfo = new DownloadInfo();
                        downloadInfo.packageName = localApkInfo != null ? localApkInfo.mPackageName : null;
                        downloadInfo.versionCode = localApkInfo != null ? localApkInfo.mVersionCode : 0;
                        downloadInfo.statInfo.scene = 2010053;
                    }
                    // Theme packages install through DownloadUiManager instead of InstallManager.
                    // The early return makes sure only one installer runs.
                    if (QubeManager.getInstance().isQubeThemePackage(localApkInfo.mPackageName)) {
                        DownloadUiManager.getInstance().installTask(downloadInfo, false);
                        return;
                    }
                    InstallManager.getInstance().installApk(ddownloadTicket, localApkInfo.mPackageName, localApkInfo.mAppName, localApkInfo.mLocalFilePath, localApkInfo.mVersionCode, localApkInfo.signature, ddownloadTicket, localApkInfo.occupySize, false, downloadInfo);
                    return;
                }
                return;
            case 110002:
                // The delete runs through ApkMgrItemRunnable on a temporary worker thread, so file
                // removal stays off this handler's thread.
                TemporaryThreadManager.get().start(new ApkMgrItemRunnable(this, (LocalApkInfo) msg.obj));
                return;
            case 110003:
                this.activity.resultListView.refreshData(this.activity.localApkLoader.getApkGroups(), true, false);
                return;
            case 110004:
            case 110005:
                // Both codes take the same path: the loader's entry is updated from the
                // LocalApkInfo carried in obj.
                this.activity.localApkLoader.updateApkInfo((LocalApkInfo) msg.obj);
                return;
            case 110006:
            case 110008:
            // 110006, 110008 and any unknown code are ignored.
            default:
                return;
            case 110007:
                this.activity.localApkLoader.reloadApks();
                return;
            case 110009:
                // The flag is set and then cleared in this same case, so the hint is always
                // updated here. The Long in obj becomes totalSize before updateSpaceHint uses it.
                this.activity.needUpdateSpaceHint = true;
                if (msg != null) {
                    this.activity.totalSize = (Long) msg.obj;
                }
                if (this.activity.needUpdateSpaceHint) {
                    this.activity.needUpdateSpaceHint = false;
                    this.activity.updateSpaceHint(this.activity.totalSize, true);
                    return;
                }
                return;
            case 110010:
                // Sent by ApkMgrSkipCheckRunnable once its launch-time scan ends, whether or not
                // that scan set needOpenInstalled.
                this.activity.skipCheckFinished = true;
                return;
        }
    }
}
