/*
 * Passes every click to the activity's launchSelfUpdateIfNeeded and ignores which view was
 * clicked.
 */
package com.tencent.assistant.activity;

import android.view.View;

class ApkMgrClickListener implements View.OnClickListener {

    final ApkMgrActivity activity;

    ApkMgrClickListener(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.launchSelfUpdateIfNeeded();
    }
}
