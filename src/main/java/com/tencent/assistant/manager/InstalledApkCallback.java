/*
 * Turns installed-app change events and APK deletion events into messages on the download proxy's
 * UI handler. On scene 1 it may first drop invalid temporary APK info when auto-install is
 * requested, then posts 1013 with the ticket and 1011 with the package name. Scene 2 posts 1012
 * with the package name, and a deletion posts 1064 with the ticket. The APK task list comes from
 * DownloadProxy.getInstance(), while everything else uses the stored proxy.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;

class InstalledApkCallback extends ApkResCallback.Stub {
    final DownloadProxy downloadProxy;

    InstalledApkCallback(DownloadProxy proxy) {
        this.downloadProxy = proxy;
    }

    @Override // com.tencent.assistant.localres.callback.ApkResCallback
    public void onInstalledApkDataChanged(LocalApkInfo apk, int changedScene) {
        // A null APK, an empty package name, a null APK task list, or any scene other than 1 and 2
        // sends nothing.
        if (apk != null && !TextUtils.isEmpty(apk.mPackageName)) {
            ArrayList<DownloadInfo> taskList = DownloadProxy.getInstance().getTasksByType(SimpleDownloadInfo.DownloadType.APK);
            if (taskList != null) {
                if (changedScene == 1) {
                    if (SettingsManager.getInstance().isRequestAutoInstall()) {
                        this.downloadProxy.deleteInvalidTemApkInfo(apk, taskList);
                    }
                    String ticket = this.downloadProxy.getTicketId(apk, taskList);
                    // Both messages go to the same handler, so 1013 is handled before 1011.
                    this.downloadProxy.uiHandler.sendMessage(this.downloadProxy.uiHandler.obtainMessage(1013, ticket));
                    this.downloadProxy.uiHandler.sendMessage(this.downloadProxy.uiHandler.obtainMessage(1011, apk.mPackageName));
                } else if (changedScene == 2) {
                    this.downloadProxy.uiHandler.sendMessage(this.downloadProxy.uiHandler.obtainMessage(1012, apk.mPackageName));
                }
            }
        }
    }

    @Override // com.tencent.assistant.localres.callback.ApkResCallback
    public void onDeleteApkSuccess(LocalApkInfo apk) {
        // No message is sent when no ticket is found for the deleted APK.
        String ticketId = ApkResourceManager.getInstance().getDdownloadTicket(apk);
        if (!TextUtils.isEmpty(ticketId)) {
            this.downloadProxy.uiHandler.sendMessage(this.downloadProxy.uiHandler.obtainMessage(1064, ticketId));
        }
    }
}
