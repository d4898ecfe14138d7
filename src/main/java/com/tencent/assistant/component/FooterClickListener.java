/*
 * Starts a batch uninstall when the user app list's footer is clicked, but only if the footer is
 * enabled and at least one app is queued. It clears earlier failures and starts uninstalling the
 * first queued app. It then sets edit mode with the uninstalling flag, refreshes the footer and
 * reports the batch size.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

class FooterClickListener extends OnTMAParamClickListener {
	final UserAppListView userListView;

	FooterClickListener(UserAppListView userapplistview) {
		userListView = userapplistview;
	}

	public void onTMAClick(View view) {
		if (userListView.mFooterView.getFooterViewEnable()
				&& userListView.mUninstallAppList.size() > 0) {
			userListView.mUninstallFailSet.clear();
			userListView
					.startUninstallApp((LocalApkInfo) userListView.mUninstallAppList
							.get(0));
			userListView.mUninstalling = true;
			userListView.mIsUserStartUninstall = true;
			userListView.mAdapter.setEditMode(userListView.mUninstalling, true);
			userListView.updateFootView();
			userListView
					.reportBatchUninstall(userListView.mUninstallAppList.size());
		}
	}
}
