/*
 * Click listener that GroupListScrollListener attaches to the floating group header; its click
 * handler performs no action.
 */
package com.tencent.assistant.activity;

import android.view.View;

class GroupListHeaderClickListener implements View.OnClickListener {
	final GroupListScrollListener scrollListener;
	
	GroupListHeaderClickListener(GroupListScrollListener scrollListener) {
		this.scrollListener = scrollListener;
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
