/*
 * Handles a tap on the name sort choice in the installed-app sort popup. It switches the header
 * sort icon to the up arrow and recolors the three entries so only the name entry uses the pressed
 * color. It then closes the popup, rebuilds the list and stores the choice under a settings key
 * shared with the other two listeners.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

/**
 * Sets sortType 2, the name sort, with the up arrow icon; only the name icon and text are marked
 * selected.
 */
class AppSortNameClickListener extends OnTMAParamClickListener {
	
	final InstalledAppManagerActivity activity;
	final ImageView sortAllIcon;
	final ImageView sortNameIcon;
	final ImageView sortSizeIcon;
	final TextView sortAllText;
	final TextView sortNameText;
	final TextView sortSizeText;
	
	AppSortNameClickListener(InstalledAppManagerActivity activity, ImageView sortAllIcon,
			ImageView sortNameIcon, ImageView sortSizeIcon, 
			TextView sortAllText, TextView sortNameText, TextView sortSizeText) {
		this.activity = activity;
		this.sortAllIcon = sortAllIcon;
		this.sortNameIcon = sortNameIcon;
		this.sortSizeIcon = sortSizeIcon;
		this.sortAllText = sortAllText;
		this.sortNameText = sortNameText;
		this.sortSizeText = sortSizeText;
	}

	@Override
	public void onTMAClick(View view) {
		// Set before the refresh and the save, so the saved value on the last line is 2.
		activity.sortType = 2;
		activity.sortIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_sort_up));
		sortAllIcon.setSelected(false);
		sortNameIcon.setSelected(true);
		sortSizeIcon.setSelected(false);
    	sortAllText.setTextColor(activity.getResources().getColor(R.color.top_tab_text_color_normal));
       	sortNameText.setTextColor(activity.getResources().getColor(R.color.top_tab_text_color_pressed));
    	sortSizeText.setTextColor(activity.getResources().getColor(R.color.top_tab_text_color_normal));
		// The popup is dismissed before the refresh, so the re-sorted list is shown without the
		// popup over it.
		activity.sortPopup.dismiss();
		activity.refreshAppList();
		// Only page 0 jumps back to the first row after sorting; other pages keep their scroll
		// position.
		if (activity.pageIndex == 0) {
			activity.appListView.setSelection(0);
		}
		// The "all" and size listeners write this same key, so whichever of the three was tapped
		// last is the value kept.
		SettingsManager.getInstance().saveValue("key_app_uninstall_last_sort_type", activity.sortType);
	}

}
