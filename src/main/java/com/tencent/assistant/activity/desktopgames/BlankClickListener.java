/*
 * Takes taps on the blank area and does nothing with them, so they are consumed there.
 */
package com.tencent.assistant.activity.desktopgames;

import android.view.View;

class BlankClickListener implements View.OnClickListener
{

	final DesktopGamesActivity activity;
	
	BlankClickListener(DesktopGamesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// do nothing
	}

}
