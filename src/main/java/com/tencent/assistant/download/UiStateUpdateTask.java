/*
 * A Runnable posted by DownloadUiManager.updateDownloadUi for resumeDownload. Like
 * UiStateRefreshTask, it saves a changed UI type and then adds the download. The difference is
 * that a theme in FAIL state is re-added through DownloadProxy instead of starting through
 * QubeManager.
 */
package com.tencent.assistant.download;

import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;

class UiStateUpdateTask implements Runnable {
    final DownloadInfo downloadInfo;
    final DownloadUiManager owner;
    final SimpleDownloadInfo.UIType uiType;

    UiStateUpdateTask(DownloadUiManager downloadUiManager, DownloadInfo downloadInfo, SimpleDownloadInfo.UIType uiType) {
        this.owner = downloadUiManager;
        this.downloadInfo = downloadInfo;
        this.uiType = uiType;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.downloadInfo.uiType != this.uiType) {
            this.downloadInfo.uiType = this.uiType;
            DownloadProxy.getInstance().updateDownloadInfo(this.downloadInfo);
        }
        if (QubeManager.getInstance().isQubeTheme(this.downloadInfo)) {
            // Only a theme that is not in FAIL state restarts through QubeManager.
            if (this.downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.FAIL) {
                DownloadProxy.getInstance().addDownload(this.downloadInfo);
            } else {
                QubeManager.getInstance().startQubeDownload(this.downloadInfo);
            }
        } else {
            DownloadProxy.getInstance().addDownload(this.downloadInfo);
        }
    }
}
