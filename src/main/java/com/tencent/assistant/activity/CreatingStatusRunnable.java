/*
 * Sets the download list's creating-task status from a sequence number captured at construction,
 * then redraws the list.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;

class CreatingStatusRunnable implements Runnable {
    final DownloadActivity activity;
    final int taskSeq;

    CreatingStatusRunnable(DownloadActivity downloadActivity, int i) {
        this.activity = downloadActivity;
        this.taskSeq = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        // When the captured number still equals the activity's requestSeq the status becomes NONE,
        // and any other value gives CREATING.
        this.activity.downloadAdapter.setCreatingTaskStatus(this.taskSeq == this.activity.requestSeq ? DownloadInfoMultiAdapter.CreatingTaskStatusEnum.NONE : DownloadInfoMultiAdapter.CreatingTaskStatusEnum.CREATING);
        this.activity.downloadAdapter.notifyDataSetChanged();
    }
}
