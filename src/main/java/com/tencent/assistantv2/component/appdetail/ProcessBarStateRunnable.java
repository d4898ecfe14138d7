/*
 * Defers a state change for a download progress bar. When run, it updates the bar only if the
 * bar's current app model has the captured package name.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.assistant.AppConst;

class ProcessBarStateRunnable implements Runnable {
   final AppConst.AppState state;
   final String packageName;
   final TXDwonloadProcessBar processBar;

   ProcessBarStateRunnable(TXDwonloadProcessBar processBar, String packageName, AppConst.AppState state) {
      this.processBar = processBar;
      this.packageName = packageName;
      this.state = state;
   }

   @Override
   public void run() {
      // The bar may have been rebound or cleared since this was created; a null model or a
      // different package drops the update.
      if(this.processBar.appModel != null && this.packageName.equals(this.processBar.appModel.getPackageName())) {
         this.processBar.updateStateView(this.state);
      }

   }
}
