/*
 * Shows the storage-space-not-enough dialog through the owning listener's proxy, passing the
 * failed task's declared size as fileSize. DownloadTaskListener.onTaskFailed starts it on a
 * temporary thread for result code -12.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;

class DownloadSpaceDialogTask implements Runnable {
    final DownloadTaskListener owner;
    final DownloadInfo task;

    DownloadSpaceDialogTask(DownloadTaskListener downloadTaskListener, DownloadInfo downloadInfo) {
        this.owner = downloadTaskListener;
        this.task = downloadInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        InstallUninstallTaskBean taskBean = new InstallUninstallTaskBean();
        // task is null when onTaskFailed found no DownloadInfo for the ticket; the bean then keeps
        // its default fileSize.
        if (this.task != null) {
            taskBean.fileSize = this.task.declaredSize;
        }
        this.owner.downloadProxy.installUninstallDialogManager.showDialogForType(DIALOG_DEALWITH_TYPE.DOWNLOAD_SPACE_NOT_ENOUGH, taskBean);
    }
}
