/*
 * Click handler for a SelfForceUpdateView: on any click it calls
 * SelfUpdateManager.onDownloadFailed, unless a self-update download is in progress, which is then
 * left untouched.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.manager.SelfUpdateManager;

class SelfForceUpdateManagerClickListener implements View.OnClickListener {

    final SelfForceUpdateView updateView;

    SelfForceUpdateManagerClickListener(SelfForceUpdateView selfForceUpdateView) {
        this.updateView = selfForceUpdateView;
    }

    public void onClick(View view) {
        if (!SelfUpdateManager.getInstance().isSelfUpdateDownloading()) {
            SelfUpdateManager.getInstance().onDownloadFailed();
        }
    }
}
