/*
 * Click handler that delegates entirely to the installed-app activity's handleBack, with no checks
 * of its own.
 */
package com.tencent.assistant.activity;

import android.view.View;

class InstalledAppManagerClickListener implements View.OnClickListener {
	final InstalledAppManagerActivity activity;
	
	InstalledAppManagerClickListener(InstalledAppManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
}
