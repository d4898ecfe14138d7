/*
 * Closes the desktop-games screen on tap; the activity's finish override also plays its fade
 * animation.
 */
package com.tencent.assistant.activity.desktopgames;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final DesktopGamesActivity activity;
	
	CloseClickListener(DesktopGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
