/*
 * Listens for installed-APK changes on behalf of RankTabPage and, whatever the change type, posts
 * an InstalledApkRefreshTask so adapter redraws run on the main thread.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ThreadHandlers;

class InstalledApkCallback extends ApkResCallback.Stub {

    final RankTabPage page;

    InstalledApkCallback(RankTabPage page) {
        this.page = page;
    }

    @Override
    public void onInstalledApkDataChanged(LocalApkInfo infoData, int changeType) {
        ThreadHandlers.getMainHandler().post(new InstalledApkRefreshTask(this));
    }
}
