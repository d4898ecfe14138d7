/*
 * Handles a tap on the "all" sort choice in the installed-app sort popup. It switches the header
 * sort icon to the bottom arrow and recolors the three entries so only "all" uses the pressed
 * color. It then closes the popup, rebuilds the list and stores the choice under a settings key
 * shared with the size and name listeners.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

/**
 * One of three sort choices: sortType 0 here, 1 for size, 2 for name. Exactly one icon and one
 * text end up marked selected.
 */
class AppSortAllClickListener extends OnTMAParamClickListener {
	
	final InstalledAppManagerActivity activity;
	final ImageView sortAllIcon;
	final ImageView sortNameIcon;
	final ImageView sortSizeIcon;
	final TextView sortAllText;
	final TextView sortNameText;
	final TextView sortSizeText;
	
	AppSortAllClickListener(InstalledAppManagerActivity activity, ImageView sortAllIcon,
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
		// Written first, so the value saved on the last line is the 0 set here.
		activity.sortType = 0;
    	activity.sortIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_bottom));
    	sortAllIcon.setSelected(true);
    	sortNameIcon.setSelected(false);
    	sortSizeIcon.setSelected(false);	
    	sortAllText.setTextColor(activity.getResources().getColor(R.color.top_tab_text_color_pressed));
    	sortNameText.setTextColor(activity.getResources().getColor(R.color.top_tab_text_color_normal));
    	sortSizeText.setTextColor(activity.getResources().getColor(R.color.top_tab_text_color_normal));
    	// The popup is dismissed before the refresh, so the rebuilt list is shown without the
    	// popup over it.
    	activity.sortPopup.dismiss();
    	activity.refreshAppList();
		// Only page 0 has its list scrolled back to the top after a re-sort; other pages keep
		// their scroll position.
		if (activity.pageIndex == 0) {
			activity.appListView.setSelection(0);
		}
    	// The size and name listeners write this same key, so whichever of the three was tapped
    	// last is the value kept.
    	SettingsManager.getInstance().saveValue("key_app_uninstall_last_sort_type", activity.sortType);
	}

}
