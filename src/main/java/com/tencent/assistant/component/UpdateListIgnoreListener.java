/*
 * Click handler for an UpdateListView's ignore entry. A click opens UpdateIgnoreListActivity
 * depending on the ignored-update count for the adapter's current manage mode. The click is
 * reported with the list's own statistics record.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.UpdateIgnoreListActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class UpdateListIgnoreListener extends OnTMAParamClickListener {

    final UpdateListView listView;

    UpdateListIgnoreListener(UpdateListView updateListView) {
        this.listView = updateListView;
    }

    public void onTMAClick(View view) {
        // Opens the ignore list only when an ignored update is still installed (none are counted in
        // manage mode); otherwise the click does nothing.
        if (AppModelHelper.getIgnoredUpdateCount(this.listView.mUpdateListAdapter.manageMode) != 0) {
            // The activity is started from the list view's stored context, not from the clicked
            // view.
            this.listView.mContext.startActivity(new Intent(this.listView.mContext, UpdateIgnoreListActivity.class));
        }
    }

    /**
     * Starts from buildUpdateStatInfo and, when that record is not null, sets its slot to 06 with
     * suffix 001 through STInfoUtils.appendSuffix. A null record is returned as null.
     */
    public STInfoV2 getStInfo() {
        STInfoV2 buildUpdateStatInfo = this.listView.buildUpdateStatInfo();
        if (buildUpdateStatInfo != null) {
            buildUpdateStatInfo.slotId = STInfoUtils.appendSuffix("06", "001");
        }
        return buildUpdateStatInfo;
    }
}
