/*
 * Click handler whose every click calls startDownload on the SelfForceUpdateView; it records
 * nothing and ignores which view was clicked.
 */
package com.tencent.assistant.component;

import android.view.View;

class SelfForceUpdateDownloadListener implements View.OnClickListener {

    final SelfForceUpdateView updateView;

    SelfForceUpdateDownloadListener(SelfForceUpdateView selfForceUpdateView) {
        this.updateView = selfForceUpdateView;
    }

    public void onClick(View view) {
        this.updateView.startDownload();
    }
}
