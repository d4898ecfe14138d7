/*
 * Debug click handler that asks the AppUpdateEngine singleton to start an update, passing the
 * startup request launch type, each time the view is clicked.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.module.update.AppUpdateConst;
import com.tencent.assistant.module.update.AppUpdateEngine;

class AppUpdateCheckListener implements View.OnClickListener {
	final DActivity activity;

    AppUpdateCheckListener(DActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUpdateEngine.getInstance().startUpdate(
				AppUpdateConst.RequestLaunchType.TYPE_STARTUP);
	}
}
