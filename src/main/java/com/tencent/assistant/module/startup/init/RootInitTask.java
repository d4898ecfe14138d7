/*
 * Startup task that calls RootManager.startRoot with false and true and always reports success.
 */
package com.tencent.assistant.module.startup.init;

import com.tencent.assistant.manager.RootManager;
import com.tencent.assistant.module.startup.BaseStartupTask;

public class RootInitTask extends BaseStartupTask {

	@Override
	public boolean execute() {
		RootManager.getInstance().startRoot(false, true);
		return true;
	}
}
