/*
 * Group click handler for an UpdateListView that stores the clicked group position in
 * groupExpandPostion. It returns true, which tells ExpandableListView the click is handled, so the
 * list does not expand or collapse the group itself.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.ExpandableListView;

class UpdateListGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final UpdateListView listView;

    UpdateListGroupClickListener(UpdateListView updateListView) {
        this.listView = updateListView;
    }

    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        this.listView.groupExpandPostion = i;
        return true;
    }
}
