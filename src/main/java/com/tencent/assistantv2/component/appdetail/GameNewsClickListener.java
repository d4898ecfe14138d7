package com.tencent.assistantv2.component.appdetail;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * One listener serves the three play buttons, the three item containers and the more view. The
 * clicked view is matched by identity, in this order.
 */
class GameNewsClickListener extends OnTMAParamClickListener {
   final RelateNewsModel newsModel;
   final DetailGameNewsView newsView;

   GameNewsClickListener(DetailGameNewsView newsView, RelateNewsModel newsModel) {
      this.newsView = newsView;
      this.newsModel = newsModel;
   }

   @Override
   public void onTMAClick(View view) {
      if(view == this.newsView.playButtons[0]) {
         LinkRouter.launchUrl(this.newsView.context, this.newsModel.newsItems[0].videoUrl);
      } else if(view == this.newsView.playButtons[1]) {
         LinkRouter.launchUrl(this.newsView.context, this.newsModel.newsItems[1].videoUrl);
      } else if(view == this.newsView.playButtons[2]) {
         LinkRouter.launchUrl(this.newsView.context, this.newsModel.newsItems[2].videoUrl);
      } else if(view == this.newsView.moreView && !TextUtils.isEmpty(this.newsModel.moreUrl)) {
         LinkRouter.launchUrl(this.newsView.context, this.newsModel.moreUrl);
      } else if(view == this.newsView.itemContainers[0] && this.newsModel.newsItems[0] != null) {
         if(!this.newsModel.newsItems[0].isVideo && !TextUtils.isEmpty(this.newsModel.newsItems[0].detailUrl)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.newsItems[0].detailUrl);
         } else if(this.newsModel.newsItems[0].isVideo && !TextUtils.isEmpty(this.newsModel.newsItems[0].videoUrl)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.newsItems[0].videoUrl);
         }
      } else if(view == this.newsView.itemContainers[1]) {
         if(!this.newsModel.newsItems[1].isVideo && !TextUtils.isEmpty(this.newsModel.newsItems[1].detailUrl)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.newsItems[1].detailUrl);
         } else if(this.newsModel.newsItems[1].isVideo && !TextUtils.isEmpty(this.newsModel.newsItems[1].videoUrl)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.newsItems[1].videoUrl);
         }
      } else if(view == this.newsView.itemContainers[2]) {
         if(!this.newsModel.newsItems[2].isVideo && !TextUtils.isEmpty(this.newsModel.newsItems[2].detailUrl)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.newsItems[2].detailUrl);
         } else if(this.newsModel.newsItems[2].isVideo && !TextUtils.isEmpty(this.newsModel.newsItems[2].videoUrl)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.newsItems[2].videoUrl);
         }
      }

   }

   @Override
   public STInfoV2 getStInfo() {
      STInfoV2 stInfo = null;
      // A report is built only inside AppDetailActivityV5, else null. Slot index: more view 0,
      // containers 1 to 3 in order, e.g. the second container gives appendIndex("09", 2). Play
      // buttons match none and keep the slot from the intent extras.
      if(this.newsView.context instanceof AppDetailActivityV5) {
         stInfo = ((AppDetailActivityV5)this.newsView.context).readIntentExtras();
         if(this.clickViewId == this.newsView.moreView.getId()) {
            stInfo.slotId = STInfoUtils.appendIndex("09", 0);
         } else if(this.clickViewId == this.newsView.itemContainers[0].getId()) {
            stInfo.slotId = STInfoUtils.appendIndex("09", 1);
         } else if(this.clickViewId == this.newsView.itemContainers[1].getId()) {
            stInfo.slotId = STInfoUtils.appendIndex("09", 2);
         } else if(this.clickViewId == this.newsView.itemContainers[2].getId()) {
            stInfo.slotId = STInfoUtils.appendIndex("09", 3);
         }

         stInfo.actionId = 200;
      }

      return stInfo;
   }
}
