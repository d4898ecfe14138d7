/*
 * Marks the download list's creating-task status as FAIL and redraws it, the same body as
 * FailStatusRefreshRunnable.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;

class DownloadFailStatusRunnable implements Runnable {
    final DownloadActivity activity;

    DownloadFailStatusRunnable(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Goes through updateCreatingTaskStatus, and the notify after it makes the list show the
        // new status.
        this.activity.downloadAdapter.updateCreatingTaskStatus(DownloadInfoMultiAdapter.CreatingTaskStatusEnum.FAIL);
        this.activity.downloadAdapter.notifyDataSetChanged();
    }
}
