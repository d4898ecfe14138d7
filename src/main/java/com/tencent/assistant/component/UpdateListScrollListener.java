/*
 * Keeps the update list's pop bar in step with scrolling; state changes go unchanged to the
 * inherited listener.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.AbsListView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

class UpdateListScrollListener extends ListViewScrollListener {
	final UpdateListView updateListView;

	UpdateListScrollListener(UpdateListView updatelistview) {
		updateListView = updatelistview;
	}

	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		super.onScrollStateChanged(listView, scrollState);
	}

	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Nothing happens until both the pop bar and the list exist. At the top item the bar is
		// hidden before freshPopBar runs, and freshPopBar runs on every scroll event.
		if (updateListView.layoutPopBar != null
				&& updateListView.mUpdateListView != null) {
			if (firstVisibleItem == 0) {
				updateListView.layoutPopBar.setVisibility(View.GONE);
			}
			updateListView.freshPopBar();
		}
	}
}
