/*
 * Handles a tap on the size sort choice in the installed-app sort popup. It switches the header
 * sort icon to the down arrow and recolors the three entries so only the size entry uses the
 * pressed color. It then closes the popup, rebuilds the list and stores the choice under the
 * settings key that the "all" and name listeners also write.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

/**
 * Sets sortType 1, the size sort, with the down arrow icon; only the size icon and text are marked
 * selected.
 */
class AppSortSizeClickListener extends OnTMAParamClickListener {
	
	final InstalledAppManagerActivity activity;
	final ImageView sortAllIcon;
	final ImageView sortNameIcon;
	final ImageView sortSizeIcon;
	final TextView sortAllText;
	final TextView sortNameText;
	final TextView sortSizeText;
	
	AppSortSizeClickListener(InstalledAppManagerActivity activity, ImageView sortAllIcon,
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
		// Set before the refresh and the save, so the saved value on the last line is 1.
		activity.sortType = 1;
		activity.sortIcon.setImageDrawable(activity.getResources()
				.getDrawable(R.drawable.icon_sort_down));
		sortAllIcon.setSelected(false);
		sortNameIcon.setSelected(false);
		sortSizeIcon.setSelected(true);
    	sortAllText.setTextColor(activity.getResources().getColor(R.color.top_tab_text_color_normal));
    	sortNameText.setTextColor(activity.getResources().getColor(R.color.top_tab_text_color_normal));
    	sortSizeText.setTextColor(activity.getResources().getColor(R.color.top_tab_text_color_pressed));
		// The popup is dismissed before the refresh, so the rebuilt list is shown without the
		// popup over it.
		activity.sortPopup.dismiss();
		activity.refreshAppList();
		// Only page 0 jumps back to the first row after sorting; other pages keep their scroll
		// position.
		if (activity.pageIndex == 0) {
			activity.appListView.setSelection(0);
		}
		// The key is shared with the other two sort listeners, so the last tap of the three
		// decides the value kept.
		SettingsManager.getInstance().saveValue("key_app_uninstall_last_sort_type", activity.sortType);
	}

}
