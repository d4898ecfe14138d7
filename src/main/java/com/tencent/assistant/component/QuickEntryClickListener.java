/*
 * Click handler for one quick entrance entry. It marks the cached notifications for this entry as
 * clicked and saves the cache. It then opens the entry's link with a bundle holding the current
 * page tag and the ActionUrl. getStInfo reports whether the icon was still animating, together
 * with the position.
 */
package com.tencent.assistant.component;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.QuickEntranceNotify;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class QuickEntryClickListener extends OnTMAParamClickListener {
   /**
    * Passed in the bundle under "com.tencent.assistant.ACTION_URL" when the link is launched.
    */
   ActionUrl actionUrl;
   /**
    * Its animation state decides the stat prefix, and a click clears that animation.
    */
   ImageView iconView;
   String linkUrl;
   /**
    * Entry index; it is also compared with each notification's entryId.
    */
   int position;
   final QuickEntranceView entranceView;

   QuickEntryClickListener(QuickEntranceView entranceView, ImageView imageView, int position, ActionUrl actionUrl, String linkUrl) {
      super();
      this.entranceView = entranceView;
      this.iconView = imageView;
      this.position = position;
      this.actionUrl = actionUrl;
      this.linkUrl = linkUrl;
   }

   @Override
   public STInfoV2 getStInfo() {
      String prefix;
      STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.entranceView.context, 200);
      if(stInfo != null) {
         StringBuilder builder = new StringBuilder();
         // The prefix is "0" while the icon still has an animation and "2" otherwise, e.g.
         // position 3 without animation gives extraData "2|3".
         if(this.iconView.getAnimation() != null) {
            prefix = "0";
         }
         else {
            prefix = "2";
         }

         stInfo.extraData = String.valueOf(builder.append(prefix).append("|").append(this.position));
      }

      return stInfo;
   }

   @Override
   public void onTMAClick(View view) {
      // After the animation is cleared, stat records built later for this icon use prefix "2".
      this.iconView.clearAnimation();
      if(this.entranceView.notifyCache != null) {
         for(Object item: this.entranceView.notifyCache) {
            QuickEntranceNotify notify = (QuickEntranceNotify)item;
            // Each notification whose entryId equals this position gets status 2 and a click time
            // on the server clock (local time plus the stored offset), and the whole cache is
            // saved once per match.
            if(notify.entryId == this.position) {
               notify.status = 2;
               notify.clickTime = SettingsManager.getInstance().getServerTimeOffset() + System.currentTimeMillis();
               this.entranceView.saveToDB(this.entranceView.notifyCache);
            }
         }
      }

      Bundle bundle = new Bundle();
      // The previous page tag is added only when the context is a BaseActivity.
      if(this.entranceView.context instanceof BaseActivity) {
         bundle.putInt("preActivityTagName", ((BaseActivity)this.entranceView.context).getDefaultPageTag());
      }

      bundle.putSerializable("com.tencent.assistant.ACTION_URL", this.actionUrl);
      LinkRouter.launchInternalUrl(this.entranceView.context, this.linkUrl, bundle);
   }
}
