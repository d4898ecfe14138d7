/*
 * Applies loaded group data to the customize list. A message with what 1 carries isFirstPage,
 * hasNext and a map of groups to app lists under "key_data", as RankCustomizeDataCallback builds
 * it. A first page replaces the adapter data, reports the end of load time and decides whether the
 * header area shows. A later page is appended, and then every group is expanded and onLoadResult
 * is told. Any other message ends the state listener and refreshes the adapter.
 */
package com.tencent.assistantv2.component;

import android.view.View;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistantv2.st.StatReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class CustomizeListMessageHandler extends
		com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler {
	final RankCustomizeListView listView;

	CustomizeListMessageHandler(RankCustomizeListView rankcustomizelistview) {
		super();
		listView = rankcustomizelistview;
	}

	public void handleMessage(ViewInvalidateMessage msg) {
		if (msg.what == 1) {
			int i = msg.arg1;
			int j = msg.arg2;
			Map map = (Map) msg.params;
			// Both flags are unboxed directly, so the params map must contain both keys; a missing
			// one would throw a NullPointerException.
			boolean isFirstPage = ((Boolean) map.get("isFirstPage")).booleanValue();
			boolean hasNext = ((Boolean) map.get("hasNext")).booleanValue();
			Map groups = (Map) map.get("key_data");
			// With a null or empty map, or no adapter, the data steps are skipped, but
			// onLoadResult below still runs.
			if (groups != null && groups.size() > 0
					&& listView.adapter != null) {
				// -1 is passed as the current id when no data model is attached.
				long l = -1L;
				if (listView.dataModel != null)
					l = listView.dataModel.getCurrentId();
				if (isFirstPage) {
					listView.adapter.updateData(groups, l);
					StatReporter.reportCostTime(204103,
							com.tencent.assistantv2.st.business.CostTimeSTManager.TIMETYPE.END,
							System.currentTimeMillis());
					// k counts installed apps across all groups of the first page, with no cap.
					int k = 0;
					Iterator iterator = groups.keySet().iterator();
					while (iterator.hasNext()) {
						for (Iterator appIterator = ((ArrayList) groups.get((AppGroupInfo) iterator
								.next())).iterator(); appIterator.hasNext();) {
							com.tencent.assistant.model.SimpleAppModel simpleappmodel = (com.tencent.assistant.model.SimpleAppModel) appIterator
									.next();
							if (simpleappmodel.getAppState() == com.tencent.assistant.AppConst.AppState.INSTALLED)
								k++;
						}

					}

					// The header shows if at least five apps are installed and the installed-area
					// flag is set, or if the rank-area flag for the mode is set. That is the game
					// flag in slot mode and the app flag otherwise. For example, slot mode with
					// the game flag set shows it whatever k is.
					if (k >= 5
							&& SettingsManager.getInstance().getInstalledAreaFlag()
							|| (listView.slotMode || SettingsManager
									.getInstance().getAppRankAreaFlag())
							&& (!listView.slotMode || SettingsManager
									.getInstance().getGameRankAreaFlag())) {
						listView.headerExpanded = true;
						listView.reportSwitchState();
						// The flags are cleared once used, so each forced showing happens once.
						SettingsManager.getInstance().setInstalledAreaFlag(false);
						if (listView.slotMode)
							SettingsManager.getInstance().setGameRankAreaFlag(false);
						else
							SettingsManager.getInstance().setAppRankAreaFlag(false);
					} else {
						// Otherwise the header is hidden now, and RefreshRunnable calls
						// setHeaderState(true, true) 200 ms later.
						listView.headerExpanded = false;
						listView.headerView.setVisibility(View.GONE);
						listView.headerView.postDelayed(new RefreshRunnable(this), 200L);
					}
				} else {
					listView.adapter.appendData(groups, l);
				}
				for (int i1 = 0; i1 < listView.adapter
						.getGroupCount(); i1++)
					listView.expandGroup(i1);

			}
			// reqType from arg2 goes first and the hasNext value from arg1 second, matching how
			// the callback filled them.
			listView.onLoadResult(j, i, isFirstPage, hasNext);
		} else {
			// Any message other than 1 ends the load for the state listener and redraws the
			// current adapter data.
			listView.stateListener.onFinish();
			if (listView.adapter != null)
				listView.adapter.notifyDataSetChanged();
		}
	}
}
