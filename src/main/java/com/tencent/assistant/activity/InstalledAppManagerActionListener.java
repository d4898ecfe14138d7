/*
 * Click handler that hands every tap to the installed-app activity's toggleSortPopup and does
 * nothing else itself.
 */
package com.tencent.assistant.activity;

import android.view.View;

class InstalledAppManagerActionListener implements View.OnClickListener {	
	final InstalledAppManagerActivity activity;
	
	InstalledAppManagerActionListener(InstalledAppManagerActivity activity) {
		this.activity = activity;
	}

	// 展示选择框
	@Override
	public void onClick(View v) {
		activity.toggleSortPopup();
	}
}
