/*
 * Expands or collapses the app description on each tap and swaps the icon to match. getStInfo
 * reports the description's state to statistics.
 */
package com.tencent.assistantv2.component.appdetail;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class ToggleStateClickListener extends OnTMAParamClickListener {
   final AppDetailViewV5 detailView;

   ToggleStateClickListener(AppDetailViewV5 detailView) {
      this.detailView = detailView;
   }

   @Override
   public void onTMAClick(View view) {
      // The icon follows the new state: resource 2130837948 when collapsed and 2130837990 when
      // expanded.
      if(this.detailView.descriptionText.isExpanded()) {
         this.detailView.descriptionText.setExpanded(false);
         this.detailView.iconView.setImageResource(2130837948);
      } else {
         this.detailView.descriptionText.setExpanded(true);
         this.detailView.iconView.setImageResource(2130837990);
      }
   }

   @Override
   public STInfoV2 getStInfo() {
      // Null outside AppDetailActivityV5.
      STInfoV2 stInfo = null;
      if(this.detailView.context instanceof AppDetailActivityV5) {
         stInfo = ((AppDetailActivityV5)this.detailView.context).getStInfo();
         // Slot "07" with suffix "009" is fixed for this toggle.
         stInfo.slotId = STInfoUtils.appendSuffix("07", "009");
         // Status is "01" when descriptionText is expanded at the moment the record is built, and
         // "02" otherwise.
         if(this.detailView.descriptionText.isExpanded()) {
            stInfo.status = "01";
         } else {
            stInfo.status = "02";
         }

         stInfo.actionId = 200;
      }

      return stInfo;
   }
}
