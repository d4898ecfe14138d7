/*
 * Retries on click: clears the flag saying local APKs were queried, prepares the download tasks
 * again, reapplies the current creating-task status and redraws.
 */
package com.tencent.assistant.activity;

import android.view.View;

class DownloadRefreshClickListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadRefreshClickListener(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Cleared before prepareDownloadTask runs, so that call sees the local APK query as not
        // yet done.
        this.activity.localApkQueried = false;
        this.activity.prepareDownloadTask();
        // Passes the adapter's own current status back in, reapplying it rather than choosing a
        // new one.
        this.activity.downloadAdapter.updateCreatingTaskStatus(this.activity.downloadAdapter.getCreatingTaskStatus());
        this.activity.downloadAdapter.notifyDataSetChanged();
    }
}
