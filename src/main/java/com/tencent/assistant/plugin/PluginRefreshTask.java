/*
 * Calls RootManager's startRoot with both flags false whenever it is run as a Runnable.
 */
package com.tencent.assistant.plugin;

import com.tencent.assistant.manager.RootManager;

final class PluginRefreshTask implements Runnable
{
	@Override
	public void run()
	{
		RootManager.getInstance().startRoot(false, false);
	}

}
