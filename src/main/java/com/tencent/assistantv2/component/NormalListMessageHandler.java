/*
 * Applies a loaded app list to the normal rank list. For what 1, params hold isFirstPage and the
 * list under "key_data". The adapter is updated, the view's finish handler gets the item count,
 * and on a first page the load time is reported and the hide-installed area is shown or hidden.
 * Any other message signals no network error and refreshes the adapter.
 */
package com.tencent.assistantv2.component;

import android.view.View;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistantv2.st.StatReporter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class NormalListMessageHandler extends
		com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler {
	final RankNormalListView listView;

	NormalListMessageHandler(RankNormalListView ranknormallistview) {
		super();
		listView = ranknormallistview;
	}

	public void handleMessage(ViewInvalidateMessage msg) {
		if (msg.what == 1) {
			int i = msg.arg1;
			int j = msg.arg2;
			Map map = (Map) msg.params;
			// isFirstPage must be present, since it is unboxed directly.
			boolean isFirstPage = ((Boolean) map.get("isFirstPage")).booleanValue();
			Object obj = map.get("key_data");
			// With no data or no adapter, the finish handler is told of 0 items (only if an
			// adapter exists), and the header logic is skipped.
			if (obj == null
					|| listView.mAdapter == null) {
				if (listView.mAdapter != null)
					listView.onAppListLoadedFinishedHandler(j, i, isFirstPage,
							0);
				return;
			}
			List list = (List) obj;
			// The adapter takes the data before the finish handler runs, so the handler sees the
			// updated list.
			listView.mAdapter.updateAppList(isFirstPage, list);
			if (isFirstPage)
				StatReporter.reportCostTime(204102,
						com.tencent.assistantv2.st.business.CostTimeSTManager.TIMETYPE.END,
						System.currentTimeMillis());
			listView.onAppListLoadedFinishedHandler(j, i, isFirstPage,
					((List) obj).size());
			if (isFirstPage) {
				int k = 0;
				int l = 0;
				// only the first 20 apps are counted
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					com.tencent.assistant.model.SimpleAppModel simpleappmodel = (com.tencent.assistant.model.SimpleAppModel) iterator
							.next();
					// l is raised before the test, so the 21st app stops the loop; k counts
					// installed apps among the first 20 only.
					if (++l > 20)
						break;
					if (simpleappmodel.getAppState() == com.tencent.assistant.AppConst.AppState.INSTALLED)
						k++;
				}

				// The area is added if at least five of those apps are installed and the
				// installed-area flag is set, or if the rank flag for the mode is set (game flag
				// for game rank, app flag otherwise).
				if (k >= 5
						&& SettingsManager.getInstance().getInstalledAreaFlag()
						|| (listView.isGameRank || SettingsManager
								.getInstance().getAppRankAreaFlag())
						&& (!listView.isGameRank || SettingsManager
								.getInstance().getGameRankAreaFlag())) {
					listView.isHideInstalledAppAreaAdded = true;
					listView.buildSTInfoAndReport();
					// The flags are cleared once used, so each forced showing happens only once.
					SettingsManager.getInstance().setInstalledAreaFlag(false);
					if (listView.isGameRank)
						SettingsManager.getInstance().setGameRankAreaFlag(false);
					else
						SettingsManager.getInstance().setAppRankAreaFlag(false);
				} else {
					listView.isHideInstalledAppAreaAdded = false;
					listView.mHideInstalledAppArea.setVisibility(View.GONE);
				}
				// The exposure tracker restarts only on a first page; appended pages keep it.
				listView.mAdapter.exposureTracker.reset();
			}
		} else {
			// Any message other than 1 tells the listener there was no network error and redraws
			// the adapter.
			listView.mListener.onNetworkNoError();
			if (listView.mAdapter != null)
				listView.mAdapter.notifyDataSetChanged();
		}
	}
}
