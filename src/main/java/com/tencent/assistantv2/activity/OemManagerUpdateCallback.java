/*
 * Version-code callback for OEMManagerActivity that resets the app-update state through
 * AppUpdateUtils each time the version code changes, then reads the stored
 * update_newest_versioncode setting with a default of 0.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.callback.VersionCodeCallback;
import com.tencent.assistant.utils.AppUpdateUtils;

class OemManagerUpdateCallback extends VersionCodeCallback {

    final OEMManagerActivity activity;

    OemManagerUpdateCallback(OEMManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVersionCodeChanged(int versionCode) {
        AppUpdateUtils.resetUpdateState();
        SettingsManager.getInstance().getInt("update_newest_versioncode", 0);
    }
}
