/*
 * Click handler that starts a batch uninstall on the pre-install list. It starts with the first
 * app in the pending list and marks the list as uninstalling, which force-disables the adapter and
 * updates the footer. It then reports the batch size.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

class BatchUninstallClickListener extends OnTMAParamClickListener {
   final PreInstallAppListView listView;

   BatchUninstallClickListener(PreInstallAppListView listView) {
      super();
      this.listView = listView;
   }

   @Override
   public void onTMAClick(View view) {
      // Nothing happens if the footer is disabled or the pending list is empty, so the get(0)
      // below always has an item.
      if(this.listView.mFooterView.getFooterViewEnable() && this.listView.mUninstallAppList.size() > 0) {
         // Failures recorded by an earlier batch are cleared before the new run starts.
         this.listView.mUninstallFailSet.clear();
         this.listView.startUninstallApp((LocalApkInfo)this.listView.mUninstallAppList.get(0));
         this.listView.mUninstalling = true;
         this.listView.mIsUserStartUninstall = true;
         this.listView.mAdapter.setForceDisabled(this.listView.mUninstalling, true);
         this.listView.updateFootView();
         this.listView.reportBatchUninstall(this.listView.mUninstallAppList.size());
      }
   }
}
