/*
 * Refreshes the update list from the list view's handler. Messages 1 and 2 both reload the adapter
 * with the current update models, refresh the size layout, the ignore count and the expanded
 * groups, and store the group count in expandCount. They differ in the flag passed to setApps.
 * Message 1 also updates the apps named in mAutoStartAppList when that list is non-empty, and
 * other message codes are ignored.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.module.AppModelHelper;

class UpdateListHandler extends Handler {
	final UpdateListView updateListView;

	UpdateListHandler(UpdateListView updatelistview) {
		updateListView = updatelistview;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			updateListView.mUpdateListAdapter.setApps(AppModelHelper
					.getUpdateModels(updateListView.mUpdateListAdapter.manageMode),
					true);
			updateListView.updateSizeLayout();
			updateListView.updateIgnoreListNum();
			updateListView.expandAllListView();
			updateListView.expandCount = updateListView.mUpdateListAdapter
					.getGroupCount();
			if (updateListView.mAutoStartAppList != null
					&& updateListView.mAutoStartAppList.size() > 0) {
				updateListView.updateAppList(AppModelHelper
						.packageNamesToModels(updateListView.mAutoStartAppList));
			}
			break;
		case 2:
			updateListView.mUpdateListAdapter.setApps(AppModelHelper
					.getUpdateModels(updateListView.mUpdateListAdapter.manageMode),
					false);
			updateListView.updateSizeLayout();
			updateListView.updateIgnoreListNum();
			updateListView.expandAllListView();
			updateListView.expandCount = updateListView.mUpdateListAdapter
					.getGroupCount();
			break;
		default:
			break;
		}
	}

}
