/*
 * Once installed APKs finish loading, redraws GroupListActivity's list on the UI thread through
 * GroupListNotifyRunnable.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class GroupListApkResCallback extends ApkResCallback.Stub {
    final GroupListActivity activity;

    GroupListApkResCallback(GroupListActivity groupListActivity) {
        this.activity = groupListActivity;
    }

    @Override // com.tencent.assistant.localres.callback.ApkResCallback.Stub
    public void onLoadInstalledApkSuccess(List<LocalApkInfo> list) {
        // The loaded list is not read; runOnUiThread is used because adapter notifications must
        // happen on the UI thread.
        this.activity.runOnUiThread(new GroupListNotifyRunnable(this));
    }
}
