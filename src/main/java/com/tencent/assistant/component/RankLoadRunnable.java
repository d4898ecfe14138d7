/*
 * Deferred task that asks the ranking view's engine for one page, given by index and page size, on
 * whatever thread or queue the task is posted to.
 */
package com.tencent.assistant.component;

class RankLoadRunnable implements Runnable {
   final int pageIndex;
   final int pageSize;
   final RankRecommendListView listView;

   RankLoadRunnable(RankRecommendListView listView, int pageIndex, int pageSize) {
      super();
      this.listView = listView;
      this.pageIndex = pageIndex;
      this.pageSize = pageSize;
   }

   @Override
   public void run() {
      this.listView.engine.loadPage(this.pageIndex, this.pageSize);
   }
}
