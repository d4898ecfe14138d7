/*
 * Asks the security protocol manager to update the protocol on each run, with a period read from
 * settings.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;
import com.tencent.assistant.protocol.security.SecurityProtocolManager;
import com.tencent.assistant.utils.XLog;

public class ProtocolSecurityTimerJob extends SimpleBaseScheduleJob {

	@Override
	public int getIntervalSeconds() {
		// Default is 2 * 60 * 60 = 7200 s.
		int second = SettingsManager.getInstance().getInt("auth_protocol_update_period", 2 * 60 * 60);
		return second;
	}

	@Override
	public void execute() {
		XLog.d("kevinwu", "ProtocolSecurityTimerJob work......");
		SecurityProtocolManager.getInstance().updateProtocol((byte)1);
	}
	
}
