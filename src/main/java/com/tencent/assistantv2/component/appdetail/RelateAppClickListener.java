/*
 * Handles the download button of one related app. A model with an app id and an APK URL downloads
 * at once. An incomplete model shows loading, requests app info through appModuleManager, and tags
 * the button with the request seq for RelatedAppStateCallback to match. getStInfo builds the
 * click's statistics record from the row's model.
 */
package com.tencent.assistantv2.component.appdetail;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class RelateAppClickListener extends OnTMAParamClickListener {
   /**
    * Always 0 here; forwarded as the request flag.
    */
   private byte requestFlag = 0;
   final int position;
   /**
    * Starts as position and is the row every method here reads.
    */
   int index;
   final CustomRelateAppViewV5 relateView;

   RelateAppClickListener(CustomRelateAppViewV5 relateView, int position) {
      this.relateView = relateView;
      this.position = position;
      this.index = position;
   }

   @Override
   public void onTMAClick(View view) {
      // A complete model can be downloaded at once; otherwise its app info is requested first
      if(this.relateView.appModels.get(this.index).appId > 0L && !TextUtils.isEmpty(this.relateView.appModels.get(this.index).apkUrl)) {
         this.relateView.handleDownloadClick(this.relateView.appModels.get(this.index), view, this.index);
      } else {
         // The progress bar is bound to the incomplete model before the request is sent, and the
         // tag is set only after showLoading.
         this.relateView.progressBars[this.index].bindModel(this.relateView.appModels.get(this.index));
         this.relateView.downloadButtons[this.index].showLoading();
         int seq = this.relateView.appModuleManager.requestAppInfo(this.relateView.appModels.get(this.index), this.requestFlag).seq;
         this.relateView.downloadButtons[this.index].setTag(Integer.valueOf(seq));
      }

   }

   @Override
   public STInfoV2 getStInfo() {
      String status = STInfoUtils.getAppStatusString(AppModelHelper.getAppState(this.relateView.appModels.get(this.index)), this.relateView.appModels.get(this.index));
      STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.relateView.context, this.relateView.appModels.get(this.index), this.relateView.getSlotId(this.index), 200, status);
      stInfo.actionId = STInfoUtils.getAppStateCode(AppModelHelper.getAppState(this.relateView.appModels.get(this.index)));
      // Unlike the recommend listener, recommendId comes from the model itself.
      stInfo.recommendId = this.relateView.appModels.get(this.index).recommendId;
      return stInfo;
   }
}
