/*
 * Handles the download button of one recommended app. A model that already has an app id and an
 * APK URL goes straight to handleDownloadClick. Otherwise app info is requested, and the request's
 * sequence number is stored as the button's tag. RecommendAppStateCallback and
 * RecommendAppStateRunnable later match that tag to finish the download or stop the loading state.
 * getStInfo reports the row's current app state with the click.
 */
package com.tencent.assistantv2.component.appdetail;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class RecommendAppItemClickListener extends OnTMAParamClickListener {
   /**
    * position keeps the construction value. index starts equal to it and is what every method here
    * reads.
    */
   final int position;
   int index;
   /**
    * Always 0 here; passed through to requestAppInfo.
    */
   private byte requestFlag = 0;
   final RecommendAppViewV5 recommendView;

   RecommendAppItemClickListener(RecommendAppViewV5 recommendView, int position) {
      this.recommendView = recommendView;
      this.position = position;
      this.index = position;
   }

   @Override
   public void onTMAClick(View view) {
      SimpleAppModel model = this.recommendView.appModels.get(this.index);
      // A complete model can be downloaded at once; otherwise its app info is requested first
      if(model != null && model.appId > 0L && !TextUtils.isEmpty(model.apkUrl)) {
         this.recommendView.handleDownloadClick(this.recommendView.appModels.get(this.index), view, this.index);
      } else {
         // The model is rebuilt from recommendInfos at the same index, so appModels and
         // recommendInfos must line up by position.
         model = this.recommendView.toAppModel(this.recommendView.recommendInfos.get(this.index));
         if(model != null) {
            int seq = this.recommendView.stateRegistry.requestAppInfo(model, this.requestFlag).seq;
            // The callback compares this seq, as a string, against each button's tag to find the
            // waiting row.
            this.recommendView.itemDownloadButtons[this.index].setTag(Integer.valueOf(seq));
            this.recommendView.itemDownloadButtons[this.index].showLoading();
         }
      }

   }

   @Override
   public STInfoV2 getStInfo() {
      // The status string and actionId both come from AppModelHelper.getAppState on the model at
      // index, so the record shows that row's state at the time it is built.
      String status = STInfoUtils.getAppStatusString(AppModelHelper.getAppState(this.recommendView.appModels.get(this.index)), this.recommendView.appModels.get(this.index));
      STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.recommendView.context, this.recommendView.appModels.get(this.index), this.recommendView.getSlotId(this.index), 200, status);
      stInfo.actionId = STInfoUtils.getAppStateCode(AppModelHelper.getAppState(this.recommendView.appModels.get(this.index)));
      // recommendId is taken from recommendInfos, not from the model.
      stInfo.recommendId = this.recommendView.recommendInfos.get(this.index).extraData;
      return stInfo;
   }
}
