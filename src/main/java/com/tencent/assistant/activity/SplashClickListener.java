/*
 * Any click on the attached view calls enterMain on the splash activity right away.
 */
package com.tencent.assistant.activity;

import android.view.View;

class SplashClickListener implements View.OnClickListener {

	SplashClickListener ( final SplashActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.enterMain () ;
	}

	final SplashActivity activity ;
}
