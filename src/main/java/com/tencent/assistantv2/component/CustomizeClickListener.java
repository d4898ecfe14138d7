/*
 * Counts taps on the list view's switch and reacts by count. Taps one to five each toggle the
 * filter switch, store the new state in settings and in the filter config, show a toast, and
 * reload and expand the adapter's groups. Tap five also changes the header background, and taps
 * six to nine show a title in the header instead of toggling. Every tap posts a ClickResetRunnable
 * two seconds later, which clears the count unless a newer tap has come. getStInfo builds the
 * report for this click, with status "01" or "02" from the filter state.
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

class CustomizeClickListener extends OnTMAParamClickListener {
	final RankCustomizeListView listView;

	CustomizeClickListener(RankCustomizeListView rankcustomizelistview) {
		super();
		listView = rankcustomizelistview;
	}

	public void onTMAClick(View view) {
		// The count is raised before the check, so the first tap gives 1; from the tenth tap on
		// nothing happens until the reset runnable zeroes it.
		listView.selectedIndex++;
		if (listView.selectedIndex <10) {
			// i is this tap's zero-based slot, 0 to 8. Unmarking slot i-1 leaves only the newest
			// tap marked, which is what ClickResetRunnable checks.
			int i = listView.selectedIndex - 1;
			listView.groupExpanded[i] = true;
			if (i > 0)
				listView.groupExpanded[i - 1] = false;
			listView.switchButton.postDelayed(new ClickResetRunnable(this, i), 2000L);
			if (listView.selectedIndex == 5)
				listView.headerView
						.setBackgroundResource(2131230730);
			if (listView.selectedIndex > 5) {
				// For example, the seventh tap shows titles[7 % 5], which is titles[2]; taps six
				// to nine use indices 1 to 4.
				listView.headerText.setText(RankCustomizeListView.titles[listView.selectedIndex % 5]);
				listView.headerText.setVisibility(View.VISIBLE);
			} else {
				boolean flag;
				// flag is the inverse of the current state, so each of the first five taps flips
				// the switch.
				if (!listView.switchButton.getSwitchState())
					flag = true;
				else
					flag = false;
				listView.switchButton.updateSwitchStateWithAnim(flag);
				// The state is read after the animated update, so settings and config receive the
				// new value.
				SettingsManager.getInstance().setHottabFilterSetting(listView.switchButton
						.getSwitchState());
				ConfigManager.getInstance().getFilterConfig().setFilterEnabled(listView.switchButton
						.getSwitchState());
				if (listView.switchButton
						.getSwitchState())
					Toast.makeText(listView.getContext(),
							2131362685, 4).show();
				else
					Toast.makeText(listView.getContext(),
							2131362686, 4).show();
				// Groups are rebuilt with the filter value just stored and all expanded again; the
				// footer text changes only when at least one group exists.
				listView.adapter.reloadGroups(ConfigManager.getInstance().getFilterConfig().isFilterEnabled());
				if (listView.adapter.getGroupCount() > 0) {
					for (int j = 0; j < listView.adapter.getGroupCount(); j++)
						listView.expandGroup(j);

					listView.updateFootViewText();
				}
			}
		}
	}

	public STInfoV2 getStInfo() {
		STInfoV2 stinfov2 = new STInfoV2(listView.baseFragment.getStPageId(), "08",
				listView.baseFragment.getStPageId(), "08", 200);
		// Uses the hosting SlotActivity's slot code only in slot mode; otherwise "08". Both get
		// index 0.
		if (listView.slotMode
				&& (listView.baseFragment instanceof SlotActivity))
			stinfov2.slotId = STInfoUtils.appendIndex(
					((SlotActivity) listView.baseFragment)
							.getStSlotCode(), 0);
		else
			stinfov2.slotId = STInfoUtils
					.appendIndex("08", 0);
		// "01" means the filter is off when the report is built, "02" means it is on.
		if (!ConfigManager.getInstance().getFilterConfig().isFilterEnabled())
			stinfov2.status = "01";
		else
			stinfov2.status = "02";
		stinfov2.actionId = 200;
		return stinfov2;
	}
}
