/*
 * Close button handler that finishes the plugin download activity and does nothing else.
 */
package com.tencent.assistant.activity;

import android.view.View;

class PluginDownCloseClickListener implements View.OnClickListener {
	final PluginDownActivity activity;
	
	PluginDownCloseClickListener(PluginDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
