/*
 * Deferred task that refreshes a backup list item's view visibility for an app state. It does so
 * only if the item still shows the package the state was reported for.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

class AppBackupStateRunnable implements Runnable {
   final AppConst.AppState appState;
   final String pkgName;
   final AppBackupAppItemInfo itemInfo;

   AppBackupStateRunnable(AppBackupAppItemInfo itemInfo, String pkgName, AppConst.AppState appState) {
      super();
      this.itemInfo = itemInfo;
      this.pkgName = pkgName;
      this.appState = appState;
   }

   @Override
   public void run() {
      // A null downloadableModel or a different package name makes the run do nothing, so a late
      // state update never changes an item that now shows another app.
      if(this.itemInfo.downloadableModel != null && this.pkgName.equals(this.itemInfo.downloadableModel.getPackageName())) {
         this.itemInfo.initViewVisibility(this.appState);
      }
   }
}
