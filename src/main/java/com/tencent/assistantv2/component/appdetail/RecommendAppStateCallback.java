/*
 * Receives app-info results requested by the recommend buttons. A successful, valid result is
 * handed to the view's handler as a RecommendAppStateRunnable. A failure only clears the loading
 * state of the buttons tagged with the request's seq.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistantv2.activity.AppDetailActivityV5;

class RecommendAppStateCallback implements GetAppInfoCallback {
   final RecommendAppViewV5 recommendView;

   RecommendAppStateCallback(RecommendAppViewV5 recommendView) {
      this.recommendView = recommendView;
   }

   @Override
   public void onGetAppInfoFinish(int seq, int errorCode, AppModelInfo appInfo, int extra) {
      // Success needs errorCode 0, a non-null result and hasValidDetail. The view updates then run
      // through the view's handler, not in this callback.
      if(errorCode == 0 && appInfo != null && AppDetailActivityV5.hasValidDetail(appInfo)) {
         this.recommendView.handler.post(new RecommendAppStateRunnable(this, seq, appInfo));
      } else {
         // Stop the loading state of the buttons that waited for this request
         for(int i = 0; i < this.recommendView.recommendInfos.size(); ++i) {
            // Tags are compared as strings, so seq 7 matches an Integer tag 7 through "7". The
            // loop bound is recommendInfos' size, so itemDownloadButtons needs at least that many
            // entries.
            if(this.recommendView.itemDownloadButtons[i].getTag() != null && this.recommendView.itemDownloadButtons[i].getTag().toString().equals("" + seq)) {
               this.recommendView.itemDownloadButtons[i].hideLoading();
            }
         }
      }

   }
}
