/*
 * Shows the home manager's cached first page in DiscoverTabFragment, posted 300 ms after
 * initFirstPage finds cached data. It sets the cached cards and banners on the adapter, reports
 * the first-page cost time as finished, and takes the manager's config as lastPageInfo for later
 * next-page loads. It then ends the refresh, reveals the list and the empty view, and hides
 * loading.
 */
package com.tencent.assistantv2.activity;

import android.view.View;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistantv2.component.banner.BannerItem;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager;

import java.util.List;

class LoadFirstPageTask
  implements Runnable
{
  final DiscoverTabFragment fragment;
  
  LoadFirstPageTask(DiscoverTabFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    List<SearchResultItem> smartCards = this.fragment.dataManager.getSmartCards();
    List<BannerItem> banners = this.fragment.dataManager.getBanners();
    this.fragment.adapter.setDataWithDelay(true, smartCards, banners, null, this.fragment.dataManager.getDataTimestamp());
    StatReporter.reportCostTime(2001, CostTimeSTManager.TIMETYPE.END, System.currentTimeMillis());
    this.fragment.lastPageInfo = this.fragment.dataManager.getConfig();
    this.fragment.listView.onRefreshComplete(this.fragment.dataManager.hasFilter());
    this.fragment.listView.setVisibility(View.VISIBLE);
    if (this.fragment.loadingView != null) {
      this.fragment.loadingView.setVisibility(View.GONE);
    }
    this.fragment.setEmptyViewVisible(true);
  }
}
