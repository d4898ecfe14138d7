/*
 * Measures how long the current process stays alive and reports it as a "SelfAliveLog" user
 * action. The record is kept in settings as "pid_serverWakeupSeconds_aliveSeconds". Each timer run
 * adds one period to the alive time. When the total reaches the trigger threshold (default 3600),
 * or when the stored pid belongs to another process, the saved record is reported and a fresh one
 * is started for the current pid.
 */
package com.tencent.assistant.module.timer.job;

import android.text.TextUtils;

import com.tencent.assistant.Global;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.st.StatUtils;
import com.tencent.beacon.event.UserAction;

import java.util.HashMap;
import java.util.Map;

public class SelfAliveLogTimerJob extends SimpleBaseScheduleJob {
	// 存放当前进程的格式为 当前进程id_第一次唤醒该进程的服务器时间_已经存活的时间
	private final static String KEY_ALIVE_LOG = "alive_log";

	
	@Override
	public int getPeriod() {
		return SettingsManager.getInstance().getInt("self_alive_log_interval", 300);
	}

	@Override
	public void work() {
		int pid = android.os.Process.myPid();
		int[] aliveLog = readAliveLog();
		if(aliveLog.length != 3) {
			SettingsManager.getInstance().saveValue(KEY_ALIVE_LOG, "");
		} else {
			int pidToSend = aliveLog[0];
			int serverWakeupTimeToSend = aliveLog[1];
			int lastAliveTime = aliveLog[2];
			// readAliveLog() returns all zeros when nothing valid is stored, so the first run
			// lands here and starts a record for this pid.
			if(pidToSend <= 0) {
				resetAliveLog(pid);
			} else {
				try {
				    if(pidToSend == pid) {
				        int maxAliveTime = SettingsManager.getInstance().getInt("self_alive_log_trigger", 3600);
				        // With period 300, a stored 3300 becomes 3600, which reaches the default
				        // 3600: the record is reported and reset. A stored 3000 only becomes 3300
				        // and is saved.
				        int currentAliveTime = lastAliveTime + getPeriod();
				        if(currentAliveTime >= maxAliveTime) {
				            reportAliveLog(pidToSend, serverWakeupTimeToSend, currentAliveTime);
				            resetAliveLog(pid);
				        } else {
				            saveAliveTime(currentAliveTime);
				        }
				    } else {
				        // A different pid means the tracked process is gone. Its last saved time
				        // is reported without adding the current period.
				        reportAliveLog(pidToSend, serverWakeupTimeToSend, lastAliveTime);
				        resetAliveLog(pid);
				    }
				} catch (Exception e) {
					// Any failure while reporting or saving clears the record, so the next run
					// starts over.
					SettingsManager.getInstance().saveValue(KEY_ALIVE_LOG, "");
				}
			} 
		}
	}
	
	/**
	 * Returns three zeros when the setting is empty or does not split into exactly three parts. A
	 * non-numeric part makes Integer.valueOf throw.
	 */
	private int[] readAliveLog() {
		int[] log = new int[3];
		String pidStr = SettingsManager.getInstance().getString(KEY_ALIVE_LOG, "");
		if(!TextUtils.isEmpty(pidStr)) {
			String[] pidArr = pidStr.split("_");
			if(pidArr.length == 3) {
				log[0] = Integer.valueOf(pidArr[0]);
				log[1] = Integer.valueOf(pidArr[1]);
				log[2] = Integer.valueOf(pidArr[2]);
			}
		}
		return log;
	}
	
	private void resetAliveLog(int pid) {
		// Server time is converted from milliseconds to seconds and narrowed to int, to match the
		// other integer fields.
		int serverTime = (int) (StatUtils.getServerTime() / 1000);
		SettingsManager.getInstance().saveValue(KEY_ALIVE_LOG, pid + "_" + serverTime + "_0");
	}
	
	private void saveAliveTime(int aliveTime) {
		// The record is re-read so that the pid and wakeup time are kept and only the third field
		// is replaced.
		int[] aliveLog = readAliveLog();
		if(aliveLog.length != 3 || aliveLog[0] <= 0) {
			SettingsManager.getInstance().saveValue(KEY_ALIVE_LOG, "");
		} else {
			SettingsManager.getInstance().saveValue(KEY_ALIVE_LOG, aliveLog[0] + "_" + aliveLog[1] + "_" + aliveTime);
		}
	}
	
	private void reportAliveLog(int pid, int serverWakeupTime, int lastAliveTime) {
		// A record with zero alive time is not sent. This is the case when the tracked process
		// died before its first increment.
		if(lastAliveTime > 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("B1", String.valueOf(pid));
			params.put("B2", String.valueOf(serverWakeupTime));
			params.put("B3", String.valueOf(lastAliveTime));
			params.put("B4", Global.getPhoneGuidAndGen());
			UserAction.onUserAction("SelfAliveLog", true, 0, 0, params, true);
		}
	}
}
