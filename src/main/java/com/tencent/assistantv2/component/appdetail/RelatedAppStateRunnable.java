/*
 * Applies a fetched app model to every related-app row whose download button carries the request's
 * seq, refreshing its button and progress bar. It then starts a download for the last matching
 * row.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.assistant.model.AppModelInfo;

class RelatedAppStateRunnable implements Runnable {
   final int seq;
   final AppModelInfo appInfo;
   final RelatedAppStateCallback callback;

   RelatedAppStateRunnable(RelatedAppStateCallback callback, int seq, AppModelInfo appInfo) {
      this.callback = callback;
      this.seq = seq;
      this.appInfo = appInfo;
   }

   @Override
   public void run() {
      // Stays -1 when no button carries the seq, and then no download starts.
      int index = -1;

      // The loop does not stop at the first match. If two rows carry the same tag, both are
      // rebound, but only the higher index is downloaded.
      for(int i = 0; i < this.callback.relateView.appModels.size(); ++i) {
         if(this.callback.relateView.downloadButtons[i].getTag() != null && this.callback.relateView.downloadButtons[i].getTag().toString().equals("" + this.seq)) {
            this.callback.relateView.downloadButtons[i].bindApp(this.appInfo.getAppModel());
            this.callback.relateView.appModels.set(i, this.appInfo.getAppModel());
            this.callback.relateView.progressBars[i].bindToView(this.appInfo.getAppModel(), this.callback.relateView.appSizes[i]);
            // refreshVisibility runs after bindToView, so the bar's visibility follows the new
            // model.
            this.callback.relateView.progressBars[i].refreshVisibility(this.appInfo.getAppModel());
            this.callback.relateView.downloadButtons[i].hideLoading();
            index = i;
         }
      }

      if(index >= 0) {
         this.callback.relateView.handleDownloadClick(this.appInfo.getAppModel(), null, index);
      }

   }
}
