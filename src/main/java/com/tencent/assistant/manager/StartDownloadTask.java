/*
 * Worker-thread task started by RecommendDownloadManager.onGetAppInfoSuccess that resumes the
 * given DownloadInfo through DownloadUiManager, whether the record was just saved as PAUSED or
 * already existed.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;

class StartDownloadTask implements Runnable {
                      final RecommendDownloadManager recommendManager;
                      final DownloadInfo downloadInfo;
                      StartDownloadTask(RecommendDownloadManager recommendManager, DownloadInfo info) {
                          this.recommendManager = recommendManager;
                          this.downloadInfo = info;
                      }

  @Override
  public void run() {
              DownloadUiManager.getInstance().resumeDownload(downloadInfo);
      }
}
