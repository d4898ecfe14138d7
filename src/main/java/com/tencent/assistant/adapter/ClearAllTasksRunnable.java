/*
 * Releases each wrapper in the list that ClearAllTasksListener copied before clearing the adapter,
 * calling the adapter's releaseWrapper once per wrapper, in list order.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.download.DownloadInfoWrapper;

import java.util.List;

class ClearAllTasksRunnable implements Runnable {
	final ClearAllTasksListener owner;
	final List<DownloadInfoWrapper> list;

	ClearAllTasksRunnable(ClearAllTasksListener owner, List<DownloadInfoWrapper> list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		for (int i = 0; i < list.size(); i++)
			owner.adapter.releaseWrapper((DownloadInfoWrapper) list.get(i));
	}
}
