/*
 * Runs on the UI thread for GroupListApkResCallback and redraws GroupListActivity's list.
 */
package com.tencent.assistant.activity;

class GroupListNotifyRunnable implements Runnable {
    final GroupListApkResCallback callback;

    GroupListNotifyRunnable(GroupListApkResCallback groupListApkResCallback) {
        this.callback = groupListApkResCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The adapter may not exist yet when the APK load finishes, so a null one is skipped.
        if (this.callback.activity.adapter != null) {
            this.callback.activity.adapter.notifyDataSetChanged();
        }
    }
}
