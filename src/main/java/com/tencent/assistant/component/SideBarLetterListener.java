/*
 * Maps the first character of the touched side-bar letter to an adapter position. Unless the
 * adapter returns -1 for no match, it posts that selection to the list.
 */
package com.tencent.assistant.component;

class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
	final UserAppListView userListView;

	SideBarLetterListener(UserAppListView userapplistview) {
		userListView = userapplistview;
	}

	public void onTouchingLetterChanged(String s) {
		int position = userListView.mAdapter.getPositionForLetter(s.charAt(0));
		if (position != -1) {
			userListView.mListView.post(new LetterSelectRunnable(this, position));
		}
	}
}
