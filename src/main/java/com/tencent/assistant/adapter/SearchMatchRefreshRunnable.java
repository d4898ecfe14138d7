/*
 * A Runnable that calls notifyDataSetChanged on the adapter it was built with.
 */
package com.tencent.assistant.adapter;

class SearchMatchRefreshRunnable implements Runnable {
	final SearchMatchAdapter adapter;
	
	SearchMatchRefreshRunnable(SearchMatchAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
