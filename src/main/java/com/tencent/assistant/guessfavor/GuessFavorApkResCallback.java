package com.tencent.assistant.guessfavor;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ThreadHandlers;

/**
 * Redraws the rows when an app is installed or removed, so their buttons show the new state.
 */
class GuessFavorApkResCallback extends ApkResCallback.Stub {

    final GuessFavorActivity activity;

    GuessFavorApkResCallback(GuessFavorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstalledApkDataChanged(LocalApkInfo localApkInfo, int changeType) {
        if (activity.adapter != null) {
            ThreadHandlers.getMainHandler().post(new GuessFavorRefreshTask(activity.adapter));
        }
    }
}
