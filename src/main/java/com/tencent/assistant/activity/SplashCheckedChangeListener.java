/*
 * Stores the inverse of the checkbox in the splash activity's isAgreed flag: checking sets it
 * false and unchecking sets it true.
 */
package com.tencent.assistant.activity;

import android.widget.CompoundButton;

class SplashCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	SplashCheckedChangeListener ( final SplashActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
		{
			activity.isAgreed = false;
		}
		else
		{
			activity.isAgreed = true;
		}
	}

	final SplashActivity activity ;
}
