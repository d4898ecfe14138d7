/*
 * Moves the user app list to a position picked from the side bar. It runs later through the list
 * view's post and logs the position.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.utils.XLog;

class LetterSelectRunnable implements Runnable {
	final SideBarLetterListener listener;

	final int position;

	LetterSelectRunnable(SideBarLetterListener letterListener, int selection) {
		listener = letterListener;
		position = selection;
	}

	public void run() {
		listener.userListView.mListView.setSelection(position);
		XLog.d("jordan", (new StringBuilder()).append("setSelection : ").append(
				position).toString());
	}
}
