/*
 * Runnable that scans the manager's download list and calls retryDownload only on entries whose
 * downState is FAIL; entries in any other state are left alone.
 */
package com.tencent.assistantv2.mediadownload;

import com.tencent.assistantv2.model.VideoDownInfo;
import com.tencent.assistantv2.model.VideoDownInfo;

class RetryFailedTask implements Runnable {

    final VideoDownloadManager manager;

    RetryFailedTask(VideoDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (VideoDownInfo info : this.manager.getDownloadList()) {
            if (info.downState == VideoDownInfo.VideoDownState.FAIL) {
                this.manager.retryDownload(info);
      }
    }
  }

}
