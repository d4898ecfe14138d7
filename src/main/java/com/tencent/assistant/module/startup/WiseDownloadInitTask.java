/*
 * Startup task that logs, then starts WiseDownloadService with an explicit intent on the
 * application instance, and reports success.
 */
package com.tencent.assistant.module.startup;

import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.service.WiseDownloadService;
import com.tencent.assistant.utils.XLog;

/**
 * 智能下载初始化任务
 */
public class WiseDownloadInitTask extends BaseStartupTask {

	@Override
	public boolean execute() {
		XLog.v("morewise", "WiseDownloadInitTask doInit begin");
		// 启动智能下载服务
		Intent intent = new Intent(AstApp.getInstance(), WiseDownloadService.class);
		AstApp.getInstance().startService(intent);
		
		return true;
	}

	/**
	 * Raises the base timeout of 0 to 6000 for this task only.
	 */
	@Override
	public int getTimeout() {
		return 6000;
	}
}
