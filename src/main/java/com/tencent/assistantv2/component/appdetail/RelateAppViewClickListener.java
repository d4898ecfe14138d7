/*
 * Opens the detail page of one of up to four related apps when its item view is tapped, and
 * reports the click to statistics. Each fixed view id maps to one of positions 0 to 3 in
 * appModels. getStInfo instead reads the position from a tag on the clicked view.
 */
package com.tencent.assistantv2.component.appdetail;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class RelateAppViewClickListener extends OnTMAParamClickListener {
   final CustomRelateAppViewV5 relateView;

   RelateAppViewClickListener(CustomRelateAppViewV5 relateView) {
      this.relateView = relateView;
   }

   @Override
   public void onTMAClick(View view) {
      SimpleAppModel model;
      // Each case checks the list size before reading, so a view with no model behind it does
      // nothing.
      switch(view.getId()) {
      case 2131165558:
         // For example, with two models, taps on the third and fourth views are ignored.
         if(this.relateView.appModels.size() > 0) {
            model = this.relateView.appModels.get(0);
            this.relateView.openDetailPage(model);
         }
         break;
      case 2131165562:
         if(this.relateView.appModels.size() > 1) {
            model = this.relateView.appModels.get(1);
            this.relateView.openDetailPage(model);
         }
         break;
      case 2131165566:
         if(this.relateView.appModels.size() > 2) {
            model = this.relateView.appModels.get(2);
            this.relateView.openDetailPage(model);
         }
         break;
      case 2131165579:
         if(this.relateView.appModels.size() > 3) {
            model = this.relateView.appModels.get(3);
            this.relateView.openDetailPage(model);
         }
         break;
      default:
         break;
      }

   }

   @Override
   public STInfoV2 getStInfo() {
      // The position tag must hold a number that indexes appModels; otherwise parseInt or get
      // throws, since no try surrounds them.
      int position = Integer.parseInt(this.relateView.findViewById(this.clickViewId).getTag(2131165253).toString());
      // Status "01" and action 200 are fixed; the slot id comes from the view for that position.
      STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.relateView.context, this.relateView.appModels.get(position), this.relateView.getSlotId(position), 200, "01");
      stInfo.recommendId = this.relateView.appModels.get(position).recommendId;
      return stInfo;
   }
}
