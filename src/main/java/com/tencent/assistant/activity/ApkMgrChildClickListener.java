/*
 * Sends a statistics record each time a child row of the APK list is tapped. The group and child
 * positions pick the slot id and the row's item, whose app id is added to the record.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

class ApkMgrChildClickListener implements ExpandableListView.OnChildClickListener {

    final ApkMgrActivity activity;

    ApkMgrChildClickListener(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override // android.widget.ExpandableListView.OnChildClickListener
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        LocalApkInfo localApkInfo = (LocalApkInfo) ((LocalApkInfo) expandableListView.getExpandableListAdapter().getChild(i, i2));
        if (localApkInfo != null) {
            // The slot id falls back to "-1" when resultListView is null, so a report is still
            // sent before the list view exists.
            STInfoV2 sTInfoV2 = new STInfoV2(this.activity.getDefaultPageTag(), this.activity.resultListView != null ? this.activity.resultListView.getListSlotId(i, i2) : "-1", this.activity.getPageTagName(), "-1", 200);
            if (localApkInfo != null) {
                sTInfoV2.appId = localApkInfo.mAppid;
            }
            StatReporter.reportSTInfo(sTInfoV2);
        }
        // Returning false leaves the click unconsumed, so the list's normal child-click handling
        // still runs.
        return false;
    }
}
