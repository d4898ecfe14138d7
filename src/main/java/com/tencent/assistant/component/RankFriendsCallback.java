/*
 * Passes pages from the app list loader to the friends ranking view. Each page becomes a view
 * invalidation message with code 1, the list type in arg1 and the sequence in arg2, and the
 * first-page flag and data in a params map. The message is queued on the view's scroll listener,
 * which hands it to the view's page message handler.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.protocol.jce.TagGroup;

import java.util.HashMap;
import java.util.List;

class RankFriendsCallback implements AppListCallback {
   final RankFriendsListView listView;

   RankFriendsCallback(RankFriendsListView listView) {
      super();
      this.listView = listView;
   }

   @Override  //com.tencent.assistant.module.callback.AppListCallback
   public void onAppListLoaded(int seq, int type, boolean isFirstPage, List<SimpleAppModel> data, List<TagGroup> tagGroups) {
      // Without a scroll listener the loaded page is dropped.
      if(this.listView.scrolllistener != null) {
         ViewInvalidateMessage message = new ViewInvalidateMessage(1, null, this.listView.pageMessageHandler);
         message.arg1 = type;
         message.arg2 = seq;
         HashMap params = new HashMap();
         // These key names are what the page handler reads back from params.
         params.put("isFirstPage", Boolean.valueOf(isFirstPage));
         params.put("key_data", data);
         message.params = ((Object)params);
         this.listView.scrolllistener.sendMessage(message);
      }
   }
}
