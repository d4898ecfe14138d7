/*
 * Routes clicks in the game-news block to links: three play buttons, a "more" view and three item
 * containers. The play buttons and containers are tied to items 0 to 2 of the news model, and the
 * "more" view to its jump URL. getStInfo pairs the "more" view and the containers with statistics
 * slot ids under "09", using the base listener's clickViewId to tell which view was tapped.
 */
package com.tencent.assistantv2.component.appdetail;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class GameNewsClickListener extends OnTMAParamClickListener {
   final RelateNewsModel newsModel;
   final DetailGameNewsView newsView;

   GameNewsClickListener(DetailGameNewsView newsView, RelateNewsModel newsModel) {
      this.newsView = newsView;
      this.newsModel = newsModel;
   }

   @Override
   public void onTMAClick(View view) {
      // Play buttons open the matching item's specialUrl directly; the isSpecial flag is not
      // consulted for them.
      if(view == this.newsView.playButtons[0]) {
         LinkRouter.launchUrl(this.newsView.context, this.newsModel.items[0].specialUrl);
      } else if(view == this.newsView.playButtons[1]) {
         LinkRouter.launchUrl(this.newsView.context, this.newsModel.items[1].specialUrl);
      } else if(view == this.newsView.playButtons[2]) {
         LinkRouter.launchUrl(this.newsView.context, this.newsModel.items[2].specialUrl);
      } else if(view == this.newsView.moreView && !TextUtils.isEmpty(this.newsModel.jumpUrl)) {
         LinkRouter.launchUrl(this.newsView.context, this.newsModel.jumpUrl);
      } else if(view == this.newsView.itemContainers[0] && this.newsModel.items[0] != null) {
         if(!this.newsModel.items[0].isSpecial && !TextUtils.isEmpty(this.newsModel.items[0].url)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.items[0].url);
         } else if(this.newsModel.items[0].isSpecial && !TextUtils.isEmpty(this.newsModel.items[0].specialUrl)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.items[0].specialUrl);
         }
      } else if(view == this.newsView.itemContainers[1]) {
         if(!this.newsModel.items[1].isSpecial && !TextUtils.isEmpty(this.newsModel.items[1].url)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.items[1].url);
         } else if(this.newsModel.items[1].isSpecial && !TextUtils.isEmpty(this.newsModel.items[1].specialUrl)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.items[1].specialUrl);
         }
      } else if(view == this.newsView.itemContainers[2]) {
         if(!this.newsModel.items[2].isSpecial && !TextUtils.isEmpty(this.newsModel.items[2].url)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.items[2].url);
         } else if(this.newsModel.items[2].isSpecial && !TextUtils.isEmpty(this.newsModel.items[2].specialUrl)) {
            LinkRouter.launchUrl(this.newsView.context, this.newsModel.items[2].specialUrl);
         }
      }

   }

   @Override
   public STInfoV2 getStInfo() {
      // Null outside AppDetailActivityV5.
      STInfoV2 stInfo = null;
      if(this.newsView.context instanceof AppDetailActivityV5) {
         stInfo = ((AppDetailActivityV5)this.newsView.context).getStInfo();
         // Slot indexes are 0 for "more" and 1 to 3 for the containers. For example, tapping
         // itemContainers[1] gives appendIndex("09", 2).
         if(this.clickViewId == this.newsView.moreView.getId()) {
            stInfo.slotId = STInfoUtils.appendIndex("09", 0);
         } else if(this.clickViewId == this.newsView.itemContainers[0].getId()) {
            stInfo.slotId = STInfoUtils.appendIndex("09", 1);
         } else if(this.clickViewId == this.newsView.itemContainers[1].getId()) {
            stInfo.slotId = STInfoUtils.appendIndex("09", 2);
         } else if(this.clickViewId == this.newsView.itemContainers[2].getId()) {
            stInfo.slotId = STInfoUtils.appendIndex("09", 3);
         }

         // actionId is set for every click. Play-button clicks keep whatever slotId the activity's
         // record already had.
         stInfo.actionId = 200;
      }

      return stInfo;
   }
}
