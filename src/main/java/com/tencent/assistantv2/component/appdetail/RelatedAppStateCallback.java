/*
 * Receives app-info results for the related-app buttons. A valid result is posted as a
 * RelatedAppStateRunnable. A failure clears the loading state of every button whose tag equals the
 * seq.
 */
package com.tencent.assistantv2.component.appdetail;

import android.os.Handler;

import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistantv2.activity.AppDetailActivityV5;

class RelatedAppStateCallback implements GetAppInfoCallback {
   final CustomRelateAppViewV5 relateView;

   RelatedAppStateCallback(CustomRelateAppViewV5 relateView) {
      this.relateView = relateView;
   }

   @Override
   public void onGetAppInfoFinish(int seq, int errorCode, AppModelInfo appInfo, int extra) {
      // new Handler() binds to the looper of the thread running this callback, so the runnable
      // runs on that thread. A thread without a looper makes the constructor throw.
      if(errorCode == 0 && appInfo != null && AppDetailActivityV5.hasValidDetail(appInfo)) {
         (new Handler()).post(new RelatedAppStateRunnable(this, seq, appInfo));
      } else {
         // Stop the loading state of the buttons that waited for this request
         for(int i = 0; i < this.relateView.appModels.size(); ++i) {
            // The loop bound is appModels' size, so downloadButtons must have at least that many
            // entries.
            if(this.relateView.downloadButtons[i].getTag() != null && this.relateView.downloadButtons[i].getTag().toString().equals("" + seq)) {
               this.relateView.downloadButtons[i].hideLoading();
            }
         }
      }

   }
}
