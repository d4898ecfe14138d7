/*
 * Installs a downloaded plugin in the background. It passes the app context, file path and package
 * name to PluginInstalledManager, and prints any Exception instead of letting it end the thread.
 */
package com.tencent.assistant.activity;

import com.qq.AppService.AstApp;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;

class PluginDownInstallTask implements Runnable {
	final PluginDownClickListener listener;
	final String filePath;
	final String packageName;
	
	PluginDownInstallTask(PluginDownClickListener listener, String filePath, String packageName) {
		this.listener = listener;
		this.filePath = filePath;
		this.packageName = packageName;
	}
	
	@Override
	public void run() {
		try
		{
			PluginInstalledManager.getInstance().install(AstApp.getAppContext(),filePath, packageName);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
