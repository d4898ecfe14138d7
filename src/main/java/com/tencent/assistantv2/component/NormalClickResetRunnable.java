/*
 * Clears the normal list's tap sequence when no newer tap arrived within NormalListClickListener's
 * delay, hides the installed-app area and consumes the reset flag if it is set.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistant.SettingsManager;

class NormalClickResetRunnable implements Runnable {
	final NormalClickListener parent;
	final int index;

	NormalClickResetRunnable(NormalClickListener normalclicklistener, int i) {
		super();
		parent = normalclicklistener;
		index = i;
	}

	public void run() {
		// Only the runnable for the latest tap finds its slot still true, because each tap unmarks
		// the previous slot.
		if (parent.listView.mClickCount[index]) {
			parent.listView.mClickCountNum = 0;
			parent.listView.mClickCount = new boolean[10];
			parent.listView.showHideInstalledAppArea(false, true);
			if (SettingsManager.getInstance().getResetFlag()) {
				SettingsManager.getInstance().setResetFlag(false);
				if (parent.listView.isGameRank)
					SettingsManager.getInstance().setAppRankAreaFlag(true);
				else
					SettingsManager.getInstance().setGameRankAreaFlag(true);
			}
		}
	}
}
