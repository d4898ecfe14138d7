/*
 * Sets the download list's creating-task status to FAIL and redraws, doing the same as
 * DownloadFailStatusRunnable.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;

class FailStatusRefreshRunnable implements Runnable {
    final DownloadActivity activity;

    FailStatusRefreshRunnable(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.downloadAdapter.updateCreatingTaskStatus(DownloadInfoMultiAdapter.CreatingTaskStatusEnum.FAIL);
        // Without this call the list keeps showing the previous status.
        this.activity.downloadAdapter.notifyDataSetChanged();
    }
}
