/*
 * Handles taps on the rank list's filter switch and counts rapid taps in the owning
 * AppRankListView's shared pageCount and pageFlags. Taps one to five each flip the switch, store
 * the new filter setting, show a toast and refresh the list. Taps six to nine instead show a
 * header title. Every counted tap posts a RankSwitchResetTask two seconds later, and only the task
 * of the latest tap resets the counter.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.manager.ConfigManager;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class AppRankListClickListener extends OnTMAParamClickListener {

	final AppRankListView rankListView;
	
	AppRankListClickListener(AppRankListView rankListView){
		this.rankListView = rankListView;
	}
	
	@Override
	public void onTMAClick(View view) {

		// This runs on every tap, including taps past the limit below, until a reset task sets the
		// counter back to zero.
		rankListView.pageCount++;

		if (rankListView.pageCount < 10) {// PageCount < 10

			// Zero-based slot for this tap: pageCount 1 to 9 gives slots 0 to 8, which all fit in
			// the ten-slot flags array.
			int index = rankListView.pageCount - 1;

			// 设置当前翻页flag
			rankListView.pageFlags[index] = true;

			// Clearing the previous tap's flag makes its pending reset task do nothing, so only
			// the newest tap's task resets the counter.
			if (index > 0)
				rankListView.pageFlags[index - 1] = false;

			rankListView.switchButton.postDelayed(new RankSwitchResetTask(this,index),
					2000);

			if (rankListView.pageCount == 5)
				rankListView.headerView.setBackgroundResource(R.drawable.bg_second_header);

			if (rankListView.pageCount > 5) {
				// For taps 6 to 9, pageCount % 5 picks entries 1 to 4; for example, tap 7 shows
				// entry 2.
				rankListView.headerTitle.setText(rankListView.sStringArray[rankListView.pageCount % 5]);
				rankListView.headerTitle.setVisibility(View.VISIBLE);
			} else {

				rankListView.switchButton.updateSwitchStateWithAnim(!rankListView.switchButton.getSwitchState());
				SettingsManager.getInstance().setHottabFilterSetting(rankListView.switchButton.getSwitchState());
				ConfigManager.getInstance().getHottabFilter().setEnabled(rankListView.switchButton.getSwitchState());
				
				if (rankListView.switchButton.getSwitchState()) {
					Toast.makeText(rankListView.getContext(), 2131362685,
							4).show();
				} else {
					Toast.makeText(rankListView.getContext(), 2131362687,
							4).show();
				}


				rankListView.listAdapter.refreshForLogin();
				
				// The footer text is updated only when the list has items and the module handler
				// reports no further page.
				if (rankListView.listAdapter.getCount() > 0
						&& rankListView.moduleHandler != null
						&& !rankListView.moduleHandler.hasNext()) {
					rankListView.updateFootViewText();
				}
			}

		}

	}

	@Override
	public STInfoV2 getStInfo() {

		// The view's context must be a BaseActivity, or these casts throw.
		STInfoV2 mSt = new STInfoV2(((BaseActivity) rankListView.getContext())
				.getActivityPageId(), "08",
				((BaseActivity) rankListView.getContext()).getActivityPageId(),
				"08", 200);

		mSt.slotId = STInfoUtils.buildSlotId("08", 0);
		
		// The status follows the stored filter state: "01" when it is disabled and "02" when it is
		// enabled.
		if (!ConfigManager.getInstance().getHottabFilter().isEnabled()) {
			mSt.status = "01";
		} else {
			mSt.status = "02";
		}

		mSt.actionId = 200;

		return mSt;
	}

}
