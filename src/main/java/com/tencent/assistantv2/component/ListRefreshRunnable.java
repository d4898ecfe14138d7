/*
 * Deferred task that refreshes the customize list's data model, doing nothing if none is attached
 * when it runs.
 */
package com.tencent.assistantv2.component;

class ListRefreshRunnable implements Runnable {
	final RankCustomizeListView listView;

	ListRefreshRunnable(RankCustomizeListView rankcustomizelistview) {
		super();
		listView = rankcustomizelistview;
	}

	public void run() {
		if (listView.dataModel != null)
			listView.dataModel.refresh();
	}
}
