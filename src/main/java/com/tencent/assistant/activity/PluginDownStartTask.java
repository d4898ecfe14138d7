/*
 * Runnable that asks PluginInstalledManager to verify the installed copy of a plugin by package
 * name and version, using the application context rather than the activity.
 */
package com.tencent.assistant.activity;

import com.qq.AppService.AstApp;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;

class PluginDownStartTask implements Runnable {
	final PluginDownActivity activity;
	final PluginInfo pluginInfo;
	
	PluginDownStartTask(PluginDownActivity activity, PluginInfo pluginInfo) {
		this.activity = activity;
		this.pluginInfo = pluginInfo;
	}

	@Override
	public void run() {
		PluginInstalledManager.getInstance().verifyInstalledPlugin(AstApp.getAppContext(), pluginInfo.getPackageName(), pluginInfo.getVersion());
	}
}
