/*
 * Startup task that only flushes the stats cache through StatReporter and always returns true.
 */
package com.tencent.assistant.module.startup;

import com.tencent.assistantv2.st.StatReporter;

/**
 * 统计信息上报
 * 
 */
public class StatsInitTask extends BaseStartupTask {

	@Override
	public boolean execute() {
		StatReporter.flushCache();
		return true;
	}
}
