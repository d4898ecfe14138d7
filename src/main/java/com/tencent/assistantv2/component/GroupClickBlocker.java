/*
 * Group click listener that returns true for every group, which consumes the click so the
 * ExpandableListView neither expands nor collapses a group when it is tapped.
 */
package com.tencent.assistantv2.component;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements android.widget.ExpandableListView.OnGroupClickListener {
	final RankCustomizeListView listView;

	GroupClickBlocker(RankCustomizeListView rankcustomizelistview) {
		super();
		listView = rankcustomizelistview;
	}

	public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
		return true;
	}
}
