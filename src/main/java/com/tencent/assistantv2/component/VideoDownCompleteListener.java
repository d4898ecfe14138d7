/*
 * Completion callback that restarts a download: it removes the dialog's video from the download
 * manager, then starts downloading the same info.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistantv2.mediadownload.VideoDownloadManager;

class VideoDownCompleteListener implements VideoDownCallback {
   final VideoDownDialogInfo dialog;

   VideoDownCompleteListener(VideoDownDialogInfo videodowndialoginfo) {
      this.dialog = videodowndialoginfo;
   }

   public void onComplete() {
      VideoDownloadManager.getInstance().removeVideo(this.dialog.info.videoId);
      VideoDownloadManager.getInstance().startDownload(this.dialog.info);
   }
}
