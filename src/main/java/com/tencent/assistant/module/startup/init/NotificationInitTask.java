/*
 * Startup task that releases the NotificationEventListener singleton, then obtains
 * DownloadNotificationManager so its instance exists; exceptions pass on to BaseStartupTask.run as
 * a failure.
 */
package com.tencent.assistant.module.startup.init;

import com.tencent.assistant.manager.notification.DownloadNotificationManager;
import com.tencent.assistant.manager.notification.NotificationEventListener;
import com.tencent.assistant.module.startup.BaseStartupTask;

public class NotificationInitTask extends BaseStartupTask {

	@Override
	public boolean execute() {
		try {

			NotificationEventListener.getInstance().release();
			DownloadNotificationManager.getInstance();
		} catch (Exception e) {
			throw e;
		}
		return true;
	}

	/**
	 * Timeout is 1 * 1000 instead of the base 0.
	 */
	@Override
	public int getTimeout() {
		return 1 * 1000;
	}
}
