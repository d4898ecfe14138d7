/*
 * Runs two seconds after a rank switch tap and resets the tap counter, the flags and the header
 * only if that tap is still the latest one.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistant.SettingsManager;

class RankSwitchResetTask implements Runnable {
	
	final AppRankListClickListener listener;
	final int index;
	
	 RankSwitchResetTask(AppRankListClickListener listener, int index){
		 this.listener = listener;
		 this.index = index;
	 }

	@Override
	public void run() {
			// 判断是否为最后一次点击
			if (listener.rankListView.pageFlags[index]) {
				listener.rankListView.pageCount = 0;
				listener.rankListView.pageFlags = new boolean[10];

				listener.rankListView.setHeaderVisible(false, true);
				if (SettingsManager.getInstance().isShowOtherPageHideInstalledAppsFirstTime()) {
					SettingsManager.getInstance().setShowOtherPageHideInstalledAppsFirstTime(false);
					SettingsManager.getInstance()
							.setShowOtherPageHideInstalledAppsFirstTimeRank(true);
				}

			}
	}

}
