/*
 * Startup task that flushes pending stats asynchronously, reports install logs, and reports app
 * usages and usage tagged "startup"; it always returns true.
 */
package com.tencent.assistant.module.startup;

import com.tencent.assistant.usagestats.UsagestatsSTManager;
import com.tencent.assistantv2.st.StatReporter;

/**
 * 应用启动信息统计
 * 
 */
public class StartupStatsTask extends BaseStartupTask {

	@Override
	public boolean execute() {

		StatReporter.getInstance().flushAsync();
		StatReporter.getInstance().reportInstallLogs();
		UsagestatsSTManager.getInstance().reportAppUsages("startup");
		StatReporter.reportUsage("startup");

		return true;
	}
}
