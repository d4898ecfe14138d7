/*
 * Runnable that restarts a failed download for one URL, but only while the dialog manager still
 * holds a task; it clears that URL's retry count before asking for the retry, so the retry starts
 * from a fresh count.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.download.DownloadUiManager;

class DownloadRestartTask implements Runnable {
    final InstallUninstallDialogManager dialogManager;
    final String downloadUrl;

    DownloadRestartTask(InstallUninstallDialogManager dialogManager, String downloadUrl) {
        this.dialogManager = dialogManager;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run() {
        if (this.dialogManager.taskBean != null) {
            DownloadUiManager.getInstance().clearRetryCount(this.downloadUrl);
            DownloadUiManager.getInstance().retryFailedDownload(this.downloadUrl);
        }
    }
}
