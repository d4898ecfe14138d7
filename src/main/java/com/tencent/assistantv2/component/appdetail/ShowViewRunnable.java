package com.tencent.assistantv2.component.appdetail;

class ShowViewRunnable implements Runnable {
   final AppDetailViewV5 detailView;

   ShowViewRunnable(AppDetailViewV5 detailView) {
      this.detailView = detailView;
   }

   @Override
   public void run() {
      // 0 is View.VISIBLE, so running this reveals configListView.
      this.detailView.configListView.setVisibility(0);
   }
}
