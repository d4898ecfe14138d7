/*
 * Handles page messages for the recommended ranking list. Message 1, built by
 * RankRecommendCallback, carries type, sequence, the first-page and has-next flags, and a map of
 * groups to apps. A first page replaces the adapter data, later pages are appended, every group is
 * expanded, and the view is told loading finished. Any other message clears the network error
 * state and refreshes the adapter.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager;

import java.util.Map;

class RankMessageHandler extends ViewInvalidateMessageHandler {
   final RankRecommendListView listView;

   RankMessageHandler(RankRecommendListView listView) {
      super();
      this.listView = listView;
   }

   @Override  //com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler
   public void handleMessage(ViewInvalidateMessage message) {
      if(message.what == 1) {
         int type = message.arg1;
         int seq = message.arg2;
         // Both flags must be present in params, since they are unboxed here.
         boolean isFirstPage = (Boolean)((Map)message.params).get("isFirstPage");
         boolean hasNext = (Boolean)((Map)message.params).get("hasNext");
         Map data = (Map)((Map)message.params).get("key_data");
         if(data != null && data.size() > 0 && this.listView.mAdapter != null) {
            // Refresh time is -1 when no engine is set.
            long refreshTime = this.listView.engine == null ? -1 : this.listView.engine.getRefreshTime();
            if(isFirstPage) {
               this.listView.mAdapter.setData(data, refreshTime);
               // A non-empty first page ends the cost-time measurement with END, while an empty
               // first page cancels it.
               StatReporter.reportCostTime(204103, CostTimeSTManager.TIMETYPE.END, System.currentTimeMillis());
            }
            else {
               this.listView.mAdapter.appendData(data, refreshTime);
            }

            for(int i = 0; i < this.listView.mAdapter.getGroupCount(); ++i) {
               this.listView.expandGroup(i);
            }
         }
         else if(isFirstPage) {
            StatReporter.reportCostTime(204103, CostTimeSTManager.TIMETYPE.CANCEL, System.currentTimeMillis());
         }

         // Called for every message 1, with or without data, so the view always learns that the
         // load finished.
         this.listView.onAppListLoadedFinishedHandler(seq, type, isFirstPage, hasNext);
      }
      else {
         this.listView.mListener.onNetworkNoError();
         if(this.listView.mAdapter != null) {
            this.listView.mAdapter.notifyDataSetChanged();
         }
      }
   }
}
