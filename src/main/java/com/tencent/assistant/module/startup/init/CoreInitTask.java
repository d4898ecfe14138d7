/*
 * Startup task that initialises Global once (skipped when hasInit reports it done), obtains the
 * AppUpdateInfoEngine singleton so it exists, and initialises ConnectionManager.
 */
package com.tencent.assistant.module.startup.init;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.module.startup.BaseStartupTask;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;

public class CoreInitTask extends BaseStartupTask {

	@Override
	public boolean execute() {
		// Any exception is rethrown unchanged, so BaseStartupTask.run reports it through
		// onTaskFailed and never onTaskFinish.
		try {
			if (!Global.hasInit()) {
				Global.init();
			}
			AppUpdateInfoEngine.getInstance();
			ConnectionManager.getInstance().init();
		} catch (Exception e) {
			throw e;
		}
		return true;
	}
}
