/*
 * Lets the user app list's queued invalidate messages run only while scrolling is calm, by setting
 * the inherited canHandleMsg flag on each scroll-state change.
 */
package com.tencent.assistant.component;

import android.widget.AbsListView;

import com.tencent.assistant.component.invalidater.CommonViewInvalidater;
import com.tencent.assistant.utils.XLog;

class ListScrollListener extends CommonViewInvalidater implements
		android.widget.AbsListView.OnScrollListener {

	final UserAppListView userListView;

	public ListScrollListener(UserAppListView userapplistview) {
		userListView = userapplistview;
	}

	public void onScroll(AbsListView listView, int i, int j, int k) {
	}

	public void onScrollStateChanged(AbsListView listView, int i) {
		// Example: an idle state, a touch scroll, or a fling that isSlowFling reports as slow
		// enables handling and flushes the queue at once. A fast fling disables handling until the
		// next state change.
		boolean flag = true;
		// queued messages are handled unless the list flings fast
		if (i != SCROLL_STATE_IDLE && i != SCROLL_STATE_TOUCH_SCROLL && (i != SCROLL_STATE_FLING || !userListView.isSlowFling())) {
			flag = false;
		}
		canHandleMsg = flag;
		if (canHandleMessage()) {
			handleQueueMsg();
		}
		if (i == SCROLL_STATE_FLING) {
			XLog.d("taylor", (new StringBuilder()).append(
					"---yVelocity = ").append(
					userListView.getYVelocity()).toString());
		}
	}

	protected boolean canHandleMessage() {
		return canHandleMsg;
	}
}
