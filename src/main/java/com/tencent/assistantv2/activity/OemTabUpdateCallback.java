/*
 * Version-code callback that passes the changed value, received as tabId, straight to
 * OemAssistantTabActivity.checkNewVersion.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.module.callback.VersionCodeCallback;

class OemTabUpdateCallback extends VersionCodeCallback {

    final OemAssistantTabActivity activity;

    OemTabUpdateCallback(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVersionCodeChanged(int tabId) {
        this.activity.checkNewVersion(tabId);
    }
}
