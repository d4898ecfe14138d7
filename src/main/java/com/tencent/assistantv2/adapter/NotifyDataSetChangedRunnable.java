/*
 * Wraps a single notifyDataSetChanged call on the given list adapter as a Runnable, so the refresh
 * can be posted to run later.
 */
package com.tencent.assistantv2.adapter;

class NotifyDataSetChangedRunnable implements Runnable {

    final CategoryDetailListAdapter adapter;

    NotifyDataSetChangedRunnable(CategoryDetailListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
