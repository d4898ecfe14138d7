/*
 * Listens for changes to the local APK list on behalf of a NormalErrorRecommendPage. On each
 * change it keeps only the offset, drops the list and both flags, and posts a NoNetworkInstallTask
 * to the main thread, where the rebuild decision is made.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.localres.callback.LocalApkPageCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ThreadHandlers;

import java.util.List;

class NoNetworkInstallCallback extends LocalApkPageCallback {
    final NormalErrorRecommendPage page;

    NoNetworkInstallCallback(NormalErrorRecommendPage normalErrorRecommendPage) {
        this.page = normalErrorRecommendPage;
    }

    @Override
    public void onLocalApkListChanged(List<LocalApkInfo> list, boolean isAll, boolean result, int offset) {
        ThreadHandlers.getMainHandler().post(new NoNetworkInstallTask(this, offset));
    }
}
