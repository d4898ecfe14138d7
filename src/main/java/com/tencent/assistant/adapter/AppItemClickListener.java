/*
 * Expands or collapses the description of an app row, sharing state with ExpandableAppListAdapter.
 * Every click first clears the adapter's clickedIds. Clicking the row that is already expanded
 * collapses it directly on the holder, without a redraw. Clicking any other row makes it the
 * adapter's expandedPackage and calls notifyDataSetChanged; bindChild then redraws every row from
 * that field, so the row that was expanded before collapses when it is rebound. getStInfo stamps
 * fixed action and status values on the shared record.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoV2;

class AppItemClickListener extends OnTMAParamClickListener {

    final ExpandableAppListAdapter owner;
    final SimpleAppModel model;
    final AppUpdateItemHolder holder;
    final STInfoV2 stInfo;

    AppItemClickListener(ExpandableAppListAdapter owner, SimpleAppModel model,
            AppUpdateItemHolder holder, STInfoV2 stInfo) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View v) {
        owner.clickedIds.clear();
        if (owner.expandedPackage != null && owner.expandedPackage.equals(model.packageName)) {
            owner.expandedPackage = null;
            holder.descriptionBrief.setVisibility(View.VISIBLE);
            holder.descriptionFull.setVisibility(View.GONE);

            owner.clickedIds.delete(model.packageName.hashCode());

            holder.expandArrow.setImageDrawable(owner.context.getResources().getDrawable(
                    R.drawable.arrow_down));
        } else {
            owner.expandedPackage = model.packageName;
            owner.notifyDataSetChanged();
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        stInfo.actionId = 200;
        stInfo.status = "02";
        return stInfo;
    }

}
