/*
 * A deferred step for the detail view that only changes configListView's visibility; running it
 * again has no further effect.
 */
package com.tencent.assistantv2.component.appdetail;

import android.view.View;

class ShowViewRunnable implements Runnable {
   final AppDetailViewV5 detailView;

   ShowViewRunnable(AppDetailViewV5 detailView) {
      this.detailView = detailView;
   }

   @Override
   public void run() {
      // Running this reveals configListView.
      this.detailView.configListView.setVisibility(View.VISIBLE);
   }
}
