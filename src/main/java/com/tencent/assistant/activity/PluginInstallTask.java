/*
 * Installs a plugin from the plugin detail screen, taking the file path from the download task and
 * the package name from the plugin info. Exceptions, including those from a null download task or
 * plugin info, are printed and swallowed.
 */
package com.tencent.assistant.activity;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;

class PluginInstallTask implements Runnable {
	final PluginDetailActivity activity;
	final DownloadInfo downloadTask;
	final PluginDownloadInfo pluginInfo;
	
	PluginInstallTask(PluginDetailActivity activity, DownloadInfo downloadTask, PluginDownloadInfo pluginInfo) {
		this.activity = activity;
		this.downloadTask = downloadTask;
		this.pluginInfo = pluginInfo;
	}

	@Override
	public void run() {
		try {
			PluginInstalledManager.getInstance().install(AstApp.getAppContext(),downloadTask.getFilePath(), pluginInfo.pluginPackageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
