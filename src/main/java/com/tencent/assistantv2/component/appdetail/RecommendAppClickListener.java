/*
 * Opens the detail page of a recommended app when its view is tapped, and builds the matching
 * statistics record. The record's slot id and list position are read from tags on the tapped view.
 * The model comes from appModels, or is converted from recommendInfos when appModels has none.
 */
package com.tencent.assistantv2.component.appdetail;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class RecommendAppClickListener extends OnTMAParamClickListener {
   final RecommendAppViewV5 recommendView;

   RecommendAppClickListener(RecommendAppViewV5 recommendView) {
      this.recommendView = recommendView;
   }

   @Override
   public void onTMAClick(View view) {
      RecommendAppInfo info = this.recommendView.getRecommendInfo(view.getId());
      this.recommendView.openAppDetail(info);
   }

   @Override
   public STInfoV2 getStInfo() {
      // Both tags must be present. A missing tag or a non-numeric position throws here, outside
      // the try blocks.
      String slotId = this.recommendView.findViewById(this.clickViewId).getTag(2131165253).toString();
      int position = Integer.parseInt(this.recommendView.findViewById(this.clickViewId).getTag(2131165254).toString());
      SimpleAppModel model = null;

      try {
         if(this.recommendView.appModels != null && this.recommendView.appModels.size() > 0) {
            model = this.recommendView.appModels.get(position);
         }

         // An empty appModels list or a null entry falls back to converting the raw
         // recommendation. An out-of-range position is caught and leaves model null.
         if(model == null) {
            model = this.recommendView.toAppModel(this.recommendView.recommendInfos.get(position));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Status "01" and action 200 are fixed for this click; model may still be null if both
      // lookups failed.
      STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.recommendView.context, model, slotId, 200, "01");

      try {
         // Missing recommendation info only leaves recommendId unset.
         stInfo.recommendId = this.recommendView.recommendInfos.get(position).extraData;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return stInfo;
   }
}
