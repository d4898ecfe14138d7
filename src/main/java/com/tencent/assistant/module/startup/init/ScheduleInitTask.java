/*
 * Startup task that starts the boot jobs of ScheduleJobReceiver; a thrown exception reaches
 * BaseStartupTask.run and is reported as a failure.
 */
package com.tencent.assistant.module.startup.init;

import com.tencent.assistant.module.startup.BaseStartupTask;
import com.tencent.assistant.module.timer.ScheduleJobReceiver;

public class ScheduleInitTask extends BaseStartupTask {

	@Override
	public boolean execute() {
		try {
			ScheduleJobReceiver.startBootJobs();
		} catch (Exception e) {
			throw e;
		}
		return true;
	}
}
