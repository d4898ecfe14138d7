/*
 * Applies a fetched app model to the recommend row whose download button is waiting for the
 * matching request, then starts that row's download. It runs on the view's handler after
 * RecommendAppStateCallback has accepted the result.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.assistant.model.AppModelInfo;

class RecommendAppStateRunnable implements Runnable {
   final int seq;
   final AppModelInfo appInfo;
   final RecommendAppStateCallback callback;

   RecommendAppStateRunnable(RecommendAppStateCallback callback, int seq, AppModelInfo appInfo) {
      this.callback = callback;
      this.seq = seq;
      this.appInfo = appInfo;
   }

   @Override
   public void run() {
      // Stays -1 when no button still carries this seq, for example after a newer request retagged
      // it, and then nothing is downloaded.
      int index = -1;

      // Only the first button waiting for this request is updated
      for(int i = 0; i < this.callback.recommendView.recommendInfos.size(); ++i) {
         if(this.callback.recommendView.itemDownloadButtons[i].getTag() != null && this.callback.recommendView.itemDownloadButtons[i].getTag().toString().equals("" + this.seq)) {
            this.callback.recommendView.itemDownloadButtons[i].bindApp(this.appInfo.getAppModel());
            // appModels is replaced at the same index, so later taps on this row can take the
            // direct download path.
            this.callback.recommendView.appModels.set(i, this.appInfo.getAppModel());
            this.callback.recommendView.itemProgressBars[i].bindToView(this.appInfo.getAppModel(), this.callback.recommendView.itemTags[i]);
            this.callback.recommendView.itemDownloadButtons[i].hideLoading();
            index = i;
            break;
         }
      }

      if(index >= 0) {
         // A null view is passed because this download follows the fetch, not a fresh tap.
         this.callback.recommendView.handleDownloadClick(this.appInfo.getAppModel(), null, index);
      }

   }
}
