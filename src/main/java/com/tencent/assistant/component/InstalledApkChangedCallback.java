/*
 * Receives installed-package change notifications for a NormalErrorRecommendPage and reposts each
 * one, with its change type and package info, to the main thread as an InstalledApkChangedTask, so
 * any page update it causes runs on the UI thread.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.localres.callback.ApkResCallback.Stub;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ThreadHandlers;

class InstalledApkChangedCallback extends Stub {
    final NormalErrorRecommendPage page;

    InstalledApkChangedCallback(NormalErrorRecommendPage normalErrorRecommendPage) {
        this.page = normalErrorRecommendPage;
    }

    @Override
    public void onInstalledApkDataChanged(LocalApkInfo localApkInfo, int changedType) {
        ThreadHandlers.getMainHandler().post(new InstalledApkChangedTask(this, changedType, localApkInfo));
    }
}
