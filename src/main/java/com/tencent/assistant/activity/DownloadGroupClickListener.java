/*
 * Records which group of the download list was tapped, in the activity's currentGroup.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

class DownloadGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final DownloadActivity activity;

    DownloadGroupClickListener(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override // android.widget.ExpandableListView.OnGroupClickListener
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        this.activity.currentGroup = i;
        // Returning true consumes the click, so the expandable list does not expand or collapse
        // the group itself.
        return true;
    }
}
