/*
 * Counts taps on the hide-installed-apps switch of the normal rank list. Taps one to five toggle
 * the switch, store it in settings and config, show a toast and refresh the adapter. Tap five also
 * changes the area background, and taps six to nine show a tip instead. Every tap posts a
 * NormalClickResetRunnable two seconds later, which clears the count unless a newer tap came.
 * getStInfo builds the click report with status "01" or "02" from the filter state.
 */
package com.tencent.assistantv2.component;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.SlotActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.manager.ConfigManager;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class NormalClickListener extends OnTMAParamClickListener {
	final RankNormalListView listView;

	NormalClickListener(RankNormalListView ranknormallistview) {
		super();
		listView = ranknormallistview;
	}

	public void onTMAClick(View view) {
		// The count rises before the check, so the first tap is 1; taps ten and later do nothing
		// until the reset runnable zeroes the count.
		listView.mClickCountNum++;
		if (listView.mClickCountNum < 10) {
			// i is the zero-based slot, 0 to 8. Unmarking slot i-1 keeps only the newest tap
			// marked for NormalClickResetRunnable.
			int i = listView.mClickCountNum - 1;
			listView.mClickCount[i] = true;
			if (i > 0)
				listView.mClickCount[i - 1] = false;
			listView.mHideInstalledAppBtn.postDelayed(new NormalClickResetRunnable(this, i),
					2000L);
			if (listView.mClickCountNum == 5)
				listView.mHideInstalledAppArea
						.setBackgroundResource(2131230730);
			if (listView.mClickCountNum > 5) {
				// For example, tap eight shows mDefaultTips[8 % 5], which is mDefaultTips[3].
				listView.mHideInstalledAppTips
						.setText(RankNormalListView.mDefaultTips[listView.mClickCountNum % 5]);
				listView.mHideInstalledAppTips.setVisibility(View.VISIBLE);
			} else {
				boolean flag;
				// flag is the inverse of the current state, so each of the first five taps flips
				// the switch.
				if (!listView.mHideInstalledAppBtn.getSwitchState())
					flag = true;
				else
					flag = false;
				listView.mHideInstalledAppBtn.updateSwitchStateWithAnim(flag);
				// The state is read after the update, so the new value is stored.
				SettingsManager.getInstance().setHottabFilterSetting(listView.mHideInstalledAppBtn
						.getSwitchState());
				ConfigManager.getInstance().getFilterConfig().setFilterEnabled(listView.mHideInstalledAppBtn
						.getSwitchState());
				// Switching on gives one toast. Switching off gives a game-rank toast or a general
				// one.
				if (listView.mHideInstalledAppBtn
						.getSwitchState())
					Toast.makeText(listView.getContext(),
							2131362685, 4).show();
				else if (listView.isGameRank)
					Toast.makeText(listView.getContext(),
							2131362687, 4).show();
				else
					Toast.makeText(listView.getContext(),
							2131362686, 4).show();
				// The footer text is updated only when the list has items, an engine is attached
				// and it has no next page.
				listView.mAdapter.refreshForLogin();
				if (listView.mAdapter.getCount() > 0
						&& listView.mAppEngine != null
						&& !listView.mAppEngine.hasNextPage())
					listView.updateFootViewText();
			}
		}
	}

	public STInfoV2 getStInfo() {
		STInfoV2 stinfov2 = new STInfoV2(listView.mFragment.getStPageId(), "08",
				listView.mFragment.getStPageId(), "08", 200);
		// The SlotActivity slot code is used only for game rank; otherwise "08", each with index
		// 0.
		if (listView.isGameRank && (listView.mFragment instanceof SlotActivity))
			stinfov2.slotId = STInfoUtils.appendIndex(
					((SlotActivity) listView.mFragment).getStSlotCode(), 0);
		else
			stinfov2.slotId = STInfoUtils
					.appendIndex("08", 0);
		// "01" means the filter is off, "02" means it is on.
		if (!ConfigManager.getInstance().getFilterConfig().isFilterEnabled())
			stinfov2.status = "01";
		else
			stinfov2.status = "02";
		stinfov2.actionId = 200;
		return stinfov2;
	}
}
