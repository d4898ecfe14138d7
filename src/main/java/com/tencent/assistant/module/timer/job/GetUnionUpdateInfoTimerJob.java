/*
 * Requests notification prompt info on each run, with an interval taken from settings.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.NotifyPromptEngine;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;

public class GetUnionUpdateInfoTimerJob extends SimpleBaseScheduleJob {
	
	private static GetUnionUpdateInfoTimerJob instance;
	
	public static synchronized GetUnionUpdateInfoTimerJob getInstance()
	{
		if(instance == null)
			instance = new GetUnionUpdateInfoTimerJob();
		return instance;
	}

	@Override
	public void execute() {
		NotifyPromptEngine.getInstance().requestNotifyInfo();
	}

	@Override
	public int getIntervalSeconds() {
		// Default is 3 * 60 * 60 = 10800 s.
		return SettingsManager.getInstance().getInt("union_update_interval", 3 * 60 * 60);
	}
}
