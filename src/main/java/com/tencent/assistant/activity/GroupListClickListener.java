/*
 * Click handler that shows the group list's loading state, then asks its group manager to reload
 * the first page for the current groupType.
 */
package com.tencent.assistant.activity;

import android.view.View;

class GroupListClickListener implements View.OnClickListener {
	final GroupListActivity activity;

	GroupListClickListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showLoading();
		this.activity.groupManager.refreshFirstPage(this.activity.groupType);
	}
}
