/*
 * Click listener for a video download button. A click hands the button's current download info to
 * its download handler. The statistics info is refreshed with an action id and status derived from
 * the download state each time it is fetched.
 */
package com.tencent.assistantv2.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class VideoDownClickListener extends OnTMAParamClickListener {
   final VideoDownloadButton button;
   final STInfoV2 stInfo;

   VideoDownClickListener(VideoDownloadButton videodownloadbutton, STInfoV2 stinfov2) {
      this.button = videodownloadbutton;
      this.stInfo = stinfov2;
   }

   public STInfoV2 getStInfo() {
      // A null stInfo is returned unchanged.
      if(this.stInfo != null) {
         int actionId = STInfoUtils.getVideoStateCode(this.button.downloadInfo.downState);
         this.stInfo.actionId = actionId;
         this.stInfo.status = STInfoUtils.getVideoStatusString(this.button.downloadInfo.downState);
      }

      return this.stInfo;
   }

   public void onTMAClick(View view) {
      this.button.handleDownloadAction(this.button.downloadInfo, "");
   }
}
