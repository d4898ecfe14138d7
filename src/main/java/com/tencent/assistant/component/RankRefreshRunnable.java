/*
 * Deferred task that refreshes the ranking view's engine; it does nothing if no engine is set when
 * it runs.
 */
package com.tencent.assistant.component;

class RankRefreshRunnable implements Runnable {
   final RankRecommendListView listView;

   RankRefreshRunnable(RankRecommendListView listView) {
      super();
      this.listView = listView;
   }

   @Override
   public void run() {
      if(this.listView.engine != null) {
         this.listView.engine.refresh();
      }
   }
}
