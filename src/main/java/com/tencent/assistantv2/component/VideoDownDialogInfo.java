/*
 * Two-button dialog whose right button starts a video download. When checkCondition returns 0, the
 * dialog removes the video and starts it directly. For any other result it opens an install dialog
 * whose completion callback does the same remove and start.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.mediadownload.VideoDownloadManager;
import com.tencent.assistantv2.model.VideoDownInfo;

class VideoDownDialogInfo extends AppConst.TwoBtnDialogInfo {
   final VideoDownloadButton button;
   final VideoDownInfo info;

   VideoDownDialogInfo(VideoDownloadButton videodownloadbutton, VideoDownInfo videodowninfo) {
      this.button = videodownloadbutton;
      this.info = videodowninfo;
   }

   /**
    * Cancel and the left button do nothing.
    */
   public void onCancell() {
   }

   public void onLeftBtnClick() {
   }

   public void onRightBtnClick() {
      int result = VideoDownloadManager.getInstance().checkCondition(this.info);
      if(result != 0) {
         DialogUtils.showTwoBtnDialog(new VideoDownInstallDialog(this.button.getContext(), this.info, result, new VideoDownCompleteListener(this)));
      } else {
         VideoDownloadManager.getInstance().removeVideo(this.info.videoId);
         VideoDownloadManager.getInstance().startDownload(this.info);
      }

   }
}
