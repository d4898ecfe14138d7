/*
 * Deferred task that asks the customize list's data model to load pages between the two given
 * positions; the data model must be set by the time it runs, as it is not checked.
 */
package com.tencent.assistantv2.component;

class ListPositionRunnable implements Runnable {
	final RankCustomizeListView listView;
	final int fromPosition;
	final int toPosition;

	ListPositionRunnable(RankCustomizeListView rankcustomizelistview, int i, int j) {
		super();
		listView = rankcustomizelistview;
		fromPosition = i;
		toPosition = j;
	}

	public void run() {
		listView.dataModel.loadPage(fromPosition, toPosition);
	}
}
