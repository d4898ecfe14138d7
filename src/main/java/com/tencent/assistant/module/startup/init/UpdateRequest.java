/*
 * Startup task that initialises ApkResourceManager with the application instance; any exception
 * from it reaches BaseStartupTask.run and is reported as a task failure.
 */
package com.tencent.assistant.module.startup.init;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.module.startup.BaseStartupTask;

public class UpdateRequest extends BaseStartupTask {

	@Override
	public boolean execute() {
		try {
			ApkResourceManager.getInstance().init(AstApp.getInstance());
		} catch (Exception e) {
			throw e;
		}
		return true;
	}
}
