/*
 * Holds one DownloadInfo. A click hands it to DownloadUiManager to launch or install, then hides
 * the update list activity's footer layout.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;

class UpdateListDeleteListener implements View.OnClickListener {

    final UpdateListActivity activity;
    final DownloadInfo downloadInfo;

    UpdateListDeleteListener(UpdateListActivity updateListActivity, DownloadInfo downloadInfo) {
        this.activity = updateListActivity;
        this.downloadInfo = downloadInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DownloadUiManager.getInstance().launchOrInstall(this.downloadInfo);
        // The hint also gives up its layout space.
        this.activity.footerLayout.setVisibility(View.GONE);
    }
}
