/*
 * Retry button handler for the discover tab's error page: it hides the error page, shows loading
 * and reloads the first page with no paging context.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

class RetryClickListener
  implements View.OnClickListener
{
  final DiscoverTabFragment fragment;
  
  RetryClickListener(DiscoverTabFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View v)
  {
    this.fragment.errorPage.setVisibility(View.GONE);
    this.fragment.loadingView.setVisibility(View.VISIBLE);
    this.fragment.dataManager.loadData(false, null);
  }
}
