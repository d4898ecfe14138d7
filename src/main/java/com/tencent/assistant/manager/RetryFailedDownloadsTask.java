/*
 * A Runnable that, on each run, fetches the APK download list from the given DownloadProxy, sorts
 * it, and asks DownloadUiManager to resume every entry whose state is FAIL; other states are left
 * alone.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;

import java.util.ArrayList;
import java.util.Collections;

class RetryFailedDownloadsTask implements Runnable {
    final DownloadProxy downloadProxy;

    RetryFailedDownloadsTask(DownloadProxy downloadProxy) {
        this.downloadProxy = downloadProxy;
    }

    @Override
    public void run() {
        ArrayList<DownloadInfo> downloadList = downloadProxy.getDownloadInfoList(SimpleDownloadInfo.DownloadType.APK, true);
        // Sorting uses DownloadInfo's own compareTo, so that ordering decides which failed task is
        // resumed first.
        Collections.sort(downloadList);
        for (DownloadInfo info : downloadList) {
            if (info.downloadState == SimpleDownloadInfo.DownloadState.FAIL) {
                DownloadUiManager.getInstance().resumeDownload(info);
            }
        }
    }
}
