/*
 * Clears the customize list's tap sequence if no newer tap arrives within the delay
 * CustomizeClickListener posts it with, then consumes the reset flag when it is set.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistant.SettingsManager;

class ClickResetRunnable implements Runnable {
	final CustomizeClickListener parent;
	final int index;

	ClickResetRunnable(CustomizeClickListener customizeclicklistener, int i) {
		super();
		parent = customizeclicklistener;
		index = i;
	}

	public void run() {
		// Each newer tap marks its own slot and unmarks the previous one, so only the runnable for
		// the latest tap sees true here.
		if (parent.listView.groupExpanded[index]) {
			parent.listView.selectedIndex = 0;
			parent.listView.groupExpanded = new boolean[10];
			parent.listView.setHeaderState(false, true);
			if (SettingsManager.getInstance().getResetFlag()) {
				SettingsManager.getInstance().setResetFlag(false);
				if (parent.listView.slotMode)
					SettingsManager.getInstance().setAppRankAreaFlag(true);
				else
					SettingsManager.getInstance().setGameRankAreaFlag(true);
			}
		}
	}
}
