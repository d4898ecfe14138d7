/*
 * A Runnable posted by DownloadUiManager.postRefreshUi for startDownload and pauseDownload. It
 * saves the record only when its UI type changes, then hands it to QubeManager.startQubeDownload
 * for a theme or to DownloadProxy.addDownload otherwise.
 */
package com.tencent.assistant.download;

import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;

class UiStateRefreshTask implements Runnable {
    final DownloadInfo downloadInfo;
    final DownloadUiManager owner;
    final SimpleDownloadInfo.UIType uiType;

    UiStateRefreshTask(DownloadUiManager downloadUiManager, DownloadInfo downloadInfo, SimpleDownloadInfo.UIType uiType) {
        this.owner = downloadUiManager;
        this.downloadInfo = downloadInfo;
        this.uiType = uiType;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Writing the UI type first means the stored record already carries the new type when the
        // download is added.
        if (this.downloadInfo.uiType != this.uiType) {
            this.downloadInfo.uiType = this.uiType;
            DownloadProxy.getInstance().updateDownloadInfo(this.downloadInfo);
        }
        if (QubeManager.getInstance().isQubeTheme(this.downloadInfo)) {
            QubeManager.getInstance().startQubeDownload(this.downloadInfo);
        } else {
            DownloadProxy.getInstance().addDownload(this.downloadInfo);
        }
    }
}
