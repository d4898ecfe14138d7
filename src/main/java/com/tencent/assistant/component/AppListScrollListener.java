/*
 * Scroll listener for the pre-install app list that turns the handling of queued view-invalidation
 * messages on or off by scroll state. Handling is allowed while idle and during touch scrolling,
 * and during a fling only when the list reports a slow fling.
 */
package com.tencent.assistant.component;

import android.widget.AbsListView;

import com.tencent.assistant.component.invalidater.CommonViewInvalidater;
import com.tencent.assistant.utils.XLog;

class AppListScrollListener extends CommonViewInvalidater implements AbsListView.OnScrollListener {
   final PreInstallAppListView listView;

   public AppListScrollListener(PreInstallAppListView listView) {
      super();
      this.listView = listView;
   }

   @Override  //com.tencent.assistant.component.invalidater.CommonViewInvalidater
   protected boolean canHandleMessage() {
      return this.canHandleMsg;
   }

   @Override  //android.widget.AbsListView.OnScrollListener
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override  //android.widget.AbsListView.OnScrollListener
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // && binds tighter than ||, so idle or touch scroll always allow handling, while a fling
      // allows it only if isSlowFling() returns true.
      boolean canHandle = scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING && this.listView.isSlowFling();
      this.canHandleMsg = canHandle;
      // handleQueueMsg is called as soon as the new state allows handling, not only on the next
      // message.
      if(this.canHandleMessage()) {
         this.handleQueueMsg();
      }

      // During a fling the velocity is only logged and changes nothing.
      if(scrollState == SCROLL_STATE_FLING) {
         XLog.d("casey", "---yVelocity = " + this.listView.getYVelocity());
      }
   }
}
