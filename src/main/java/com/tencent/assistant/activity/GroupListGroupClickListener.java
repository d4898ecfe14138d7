/*
 * Stores the tapped group's index in GroupListActivity's expandedGroup.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupListGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final GroupListActivity activity;

    GroupListGroupClickListener(GroupListActivity groupListActivity) {
        this.activity = groupListActivity;
    }

    @Override // android.widget.ExpandableListView.OnGroupClickListener
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        this.activity.expandedGroup = i;
        // Returning true consumes the click, so the list's own expand or collapse does not happen.
        return true;
    }
}
