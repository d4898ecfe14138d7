package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Returns true for every group click, which tells ExpandableListView the click is handled, so
 * groups do not expand or collapse on tap.
 */
class SettingGroupClickListener implements ExpandableListView.OnGroupClickListener {

	SettingGroupClickListener ( final SettingActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}

	final SettingActivity activity ;
}
