/*
 * Passes results from the group recommendation loader to the ranking view. Each result becomes a
 * view invalidation message with code 1, the type in arg1, the sequence in arg2, and the flags,
 * app ids and group map in a params map. The message is queued on the view pager listener and
 * reaches RankMessageHandler.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppGroupCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class RankRecommendCallback implements AppGroupCallback {
   final RankRecommendListView listView;

   RankRecommendCallback(RankRecommendListView listView) {
      super();
      this.listView = listView;
   }

   @Override  //com.tencent.assistant.module.callback.AppGroupCallback
   public void onRecommendListLoaded(int seq, int type, boolean isFirstPage, Map<AppGroupInfo, ArrayList<SimpleAppModel>> map, ArrayList<Long> appIds, boolean hasNext) {
      // Without a view pager listener the result is dropped.
      if(this.listView.viewPagerlistener != null) {
         ViewInvalidateMessage message = new ViewInvalidateMessage(1, null, this.listView.pageMessageHandler);
         message.arg1 = type;
         message.arg2 = seq;
         HashMap params = new HashMap();
         params.put("isFirstPage", Boolean.valueOf(isFirstPage));
         params.put("hasNext", Boolean.valueOf(hasNext));
         // The app id list travels along, but RankMessageHandler does not read this key.
         params.put("key_Appid", appIds);
         params.put("key_data", map);
         message.params = ((Object)params);
         this.listView.viewPagerlistener.sendMessage(message);
      }
   }
}
