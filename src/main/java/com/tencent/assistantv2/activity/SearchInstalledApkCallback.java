/*
 * Listens for changes to installed apks and responds by posting a runnable to the search
 * activity's UI thread.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

class SearchInstalledApkCallback extends ApkResCallback.Stub
{
    final SearchActivity activity;

    SearchInstalledApkCallback(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onInstalledApkDataChanged(LocalApkInfo info, int changedType) {
        // Neither the changed apk info nor the change type is handed to the posted runnable.
        this.activity.runOnUiThread(new SearchEmptyRunnable(this));
    }
}
