/*
 * Handles a tap on an app row by toggling that row's description between collapsed and expanded.
 * The adapter's expandedPackage field holds at most one expanded package name, and the adapter's
 * checkedState is cleared on every tap.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoV2;

class AppUpdateIgnoreClickListener extends OnTMAParamClickListener
{
  final AppUpdateIgnoreListAdapter adapter;
  final SimpleAppModel model;
  final AppUpdateItemHolder holder;
  final STInfoV2 stInfo;

  AppUpdateIgnoreClickListener(AppUpdateIgnoreListAdapter adapter, SimpleAppModel model, AppUpdateItemHolder holder, STInfoV2 stInfo)
  {
    this.adapter = adapter;
    this.model = model;
    this.holder = holder;
    this.stInfo = stInfo;
  }

  /**
   * Stamps the action id and status onto the shared record before returning it. A null record is
   * returned unchanged.
   */
  public STInfoV2 getStInfo() {
    if (this.stInfo != null) {
      this.stInfo.actionId = 200;
      this.stInfo.status = "02";
    }
    return this.stInfo;
  }
  public void onTMAClick(View view) {
    this.adapter.checkedState.clear();
    // Tapping a collapsed row makes it the expanded one and redraws the whole list so every row
    // rebinds against the new value. Tapping the expanded row collapses it in place without a
    // redraw.
    if ((this.adapter.expandedPackage == null) || (!this.adapter.expandedPackage.equals(this.model.packageName))) {
      this.adapter.expandedPackage = this.model.packageName;
      this.adapter.notifyDataSetChanged();
    } else {
      this.adapter.expandedPackage = null;
      this.holder.shortDescription.setVisibility(View.VISIBLE);
      this.holder.fullDescription.setVisibility(View.GONE);
      this.adapter.checkedState.delete(this.model.packageName.hashCode());
      this.holder.expandIcon.setImageDrawable(this.adapter.context.getResources().getDrawable(2130837990));
    }
  }
}
