package com.tencent.assistant.activity;

import android.view.View;

/**
 * Closes the settings activity on any click of the view it is attached to.
 */
class SettingFinishClickListener implements View.OnClickListener {

	SettingFinishClickListener ( final SettingActivity activity)
	{
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish () ;
	}

	final SettingActivity activity ;
}
