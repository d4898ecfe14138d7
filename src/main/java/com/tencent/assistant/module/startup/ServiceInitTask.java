/*
 * Startup task that runs a fixed series of service setup calls on the calling thread: share
 * refresh, download-state and SDK IPC broadcasters, two repeating report timer jobs, and the apk
 * directory and device info lookups. It then starts the JS package update and unzip on a temporary
 * thread. It returns true, so the listener sees finish unless one of these calls throws.
 */
package com.tencent.assistant.module.startup;

import com.qq.AppService.AstApp;
import com.tencent.assistant.sdk.DownloadStateBroadcaster;
import com.tencent.assistant.sdk.SDKIPCBroadcaster;
import com.tencent.assistant.module.timer.job.STInstallRepairReportTimerJob;
import com.tencent.assistant.module.timer.job.STReportTimerJob;
import com.tencent.assistant.share.ShareManager;
import com.tencent.assistant.utils.ApkStorageSelector;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.jsupdate.JsUpdateChecker;

/**
 * 服务启动
 * 
 */
public class ServiceInitTask extends BaseStartupTask {

	@Override
	public boolean execute() {
		ShareManager.getInstance().refresh();
		DownloadStateBroadcaster.getInstance().registerListeners();
		SDKIPCBroadcaster.getInstance().init();
		STReportTimerJob.getInstance().scheduleRepeating();
		STInstallRepairReportTimerJob.getInstance().scheduleRepeating();
		ApkStorageSelector.getApkDir();
		DeviceInfo.getDeviceInfo();
		// The JS package is checked off this thread, so a slow network holds up no later step.
		TemporaryThreadManager.get().start(new Runnable() {
			@Override
			public void run() {
				JsUpdateChecker checker = new JsUpdateChecker(AstApp.self());
				checker.checkUpdate();
				checker.unzipJsFile();
			}
		});
		return true;
	}
}
