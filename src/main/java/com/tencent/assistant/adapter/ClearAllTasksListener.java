/*
 * Clears all completed downloads when tapped. The adapter's lists are emptied and refreshed right
 * away, then each removed wrapper is released by a ClearAllTasksRunnable on a temporary thread.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;

class ClearAllTasksListener extends OnTMAParamClickListener {
	final DownloadInfoMultiAdapter adapter;

	ClearAllTasksListener(DownloadInfoMultiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onTMAClick(View view) {
		// With no completed wrappers the click returns before touching the adapter or starting a
		// thread.
		if (this.adapter.completedWrappers.size() <= 0) {
			return;
		}
		// The copy is taken before the clear, so the background release still has every wrapper.
		ArrayList wrappers = new ArrayList(this.adapter.completedWrappers);

		synchronized (adapter.completedWrappers) {
			adapter.completedWrappers.clear();
			adapter.visibleCompletedWrappers.clear();
			adapter.expanded = true;
			adapter.notifyDataSetChanged();
		}

		TemporaryThreadManager.get().start(new ClearAllTasksRunnable(this, wrappers));
	}

	@Override
	public STInfoV2 getStInfo() {
		// Statistics use a new STInfoV2 for the adapter's context with action 200 and status "14".
		STInfoV2 stInfo = STInfoBuilder.buildSTInfo(adapter.context, 200);
		stInfo.status = "14";
		return stInfo;
	}
}
