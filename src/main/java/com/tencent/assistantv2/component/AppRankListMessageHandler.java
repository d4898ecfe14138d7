/*
 * Applies invalidate messages to a rank list view. A what of 1 carries a page of app data: it is
 * pushed into the adapter and reported as a load result, and on the first page it decides whether
 * the hide-installed-apps header shows. Any other what refreshes the page callback's data and
 * redraws the adapter. The handler reads and writes the view's adapter, header, flag and callback
 * fields directly, and uses headerView and pageCallback without null checks.
 */
package com.tencent.assistantv2.component;

import android.view.View;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class AppRankListMessageHandler extends ViewInvalidateMessageHandler {
   final AppRankListView listView;

   AppRankListMessageHandler(AppRankListView appranklistview) {
      this.listView = appranklistview;
   }

   public void handleMessage(ViewInvalidateMessage viewinvalidatemessage) {
      if(viewinvalidatemessage.what == 1) {
         int i = viewinvalidatemessage.arg1;
         int j = viewinvalidatemessage.arg2;
         Map map = (Map)viewinvalidatemessage.params;
         // The params map must hold a Boolean under isFirstPage; a missing key throws on unboxing.
         boolean isFirstPage = ((Boolean)map.get("isFirstPage")).booleanValue();
         List list = (List)map.get("key_data");
         if(list != null && this.listView.listAdapter != null) {
            this.listView.listAdapter.updateAppList(isFirstPage, list);
            if(isFirstPage) {
               StatReporter.reportCostTime(204102, CostTimeSTManager.TIMETYPE.END, System.currentTimeMillis());
            }
         }

         // Runs even when the list is null, and passes arg2 first and arg1 second.
         this.listView.onLoadResult(j, i, isFirstPage);
         if(isFirstPage && list != null) {
            int k = 0;
            Iterator iterator = list.iterator();

            // Count installed apps among the first 20 entries
            int l = 0;
            while(iterator.hasNext()) {
               SimpleAppModel model = (SimpleAppModel)iterator.next();
               k++;
               // The loop stops at the 21st item, so only the first 20 are checked; e.g. 30 apps
               // with 6 installed among the first 20 gives l = 6.
               if(k > 20) {
                  break;
               }

               if(model.getAppState() == AppConst.AppState.INSTALLED) {
                  l++;
               }
            }

            // The header is shown when the first-time setting is on and at least 5 of the first 20
            // apps are installed, or when the other-page flag is set. Both flags are cleared on
            // that path, so the header appears once.
            if((l < 5 || !SettingsManager.getInstance().isHideInstalledAppsFirstTime()) && !SettingsManager.getInstance().isShowOtherPageHideInstalledAppsFirstTimeAppGame()) {
               this.listView.isHideInstalledAppAreaAdded = false;
               this.listView.headerView.setVisibility(View.GONE);
            } else {
               SettingsManager.getInstance().setHideInstalledAppsFirstTime(false);
               this.listView.isHideInstalledAppAreaAdded = true;
               this.listView.reportExposure();
               SettingsManager.getInstance().setShowOtherPageHideInstalledAppsFirstTimeAppGame(false);
            }

            // Resetting after each first page restarts exposure counting for the new list.
            this.listView.listAdapter.exposureTracker.reset();
         }
      } else {
         this.listView.pageCallback.refreshData();
         if(this.listView.listAdapter != null) {
            this.listView.listAdapter.notifyDataSetChanged();
         }
      }

   }
}
