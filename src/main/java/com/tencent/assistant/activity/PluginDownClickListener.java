package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.PluginDownloadManager;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.TemporaryThreadManager;

/**
 * Click handler for a plugin's download button. It reads the plugin's state from AppModelHelper,
 * and a finished download is installed on a TemporaryThreadManager thread through
 * PluginDownInstallTask.
 */
class PluginDownClickListener implements View.OnClickListener {
	final PluginDownActivity activity;
	final DownloadInfo downloadTask;
	final PluginDownloadInfo appInfo;
	
	PluginDownClickListener(PluginDownActivity activity, DownloadInfo downloadTask, PluginDownloadInfo appInfo) {
		this.activity = activity;
		this.downloadTask = downloadTask;
		this.appInfo = appInfo;
	}
	
	@Override
	public void onClick(View v) {
		AppState appStatus = AppModelHelper.getPluginAppState(downloadTask, appInfo, null);
		if (appStatus == AppState.DOWNLOADED) {
			final String filePath = downloadTask.getFilePath();
			// Without plugin info there is no package name, so a downloaded file is not installed.
			if (appInfo != null) {
				final String pkgName = appInfo.pluginPackageName;
				TemporaryThreadManager.get().start(new PluginDownInstallTask(this, filePath, pkgName));
			} 
		} else if (appStatus != AppState.DOWNLOADING && appStatus != AppState.QUEUING) {
			PluginDownloadManager.getInstance().startDownload(appInfo);
		}
	}
}
