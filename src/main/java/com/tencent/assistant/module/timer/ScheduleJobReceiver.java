/*
 * Handles the job-alarm broadcast by passing the class name from the intent extra to a
 * JobDispatcher. Boot-completed, connectivity-change and screen-on broadcasts call startBootJobs,
 * but only while ModuleConfig reports it is not loaded. startBootJobs arms the repeating
 * app-ex-info job and the time-point jobs for push update info and, depending on a setting, app
 * updates. Any Throwable in onReceive is printed instead of being thrown out of the receiver.
 */
package com.tencent.assistant.module.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module2.ModuleConfig;
import com.tencent.assistant.module.timer.job.AppUpdateTimerJob;
import com.tencent.assistant.module.timer.job.GetAppExInfoScheduleJob;
import com.tencent.assistant.module.timer.job.GetOtherPushUpdateInfoTimerJob;
import com.tencent.assistant.utils.XLog;

public class ScheduleJobReceiver extends BroadcastReceiver {
	
	/**
	 * Created lazily on the first job broadcast and kept for the lifetime of this receiver
	 * instance.
	 */
	private JobDispatcher jobDispatcher;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		XLog.d("ScheduleJobReceiver","onReceive, action:" +intent.getAction());
		
		try {
			String action = intent.getAction();
			
			if (action.equals("com.drarivik.ShouJiKong.AndroidDaemon.action.SCHEDULE_JOB")) {
				String clazz = intent.getStringExtra("com.drarivik.ShouJiKong.AndroidDaemon.key.SCHEDULE_JOB");
				XLog.d("ScheduleJobReceiver","on receive,action:"+action+",this:"+this+",clazz:"+clazz);

				// A missing or empty class name is ignored, so no dispatcher is created for it.
				if (!TextUtils.isEmpty(clazz)) {
					if (jobDispatcher == null) {
						jobDispatcher = new JobDispatcher();
					}
					jobDispatcher.dispatch(clazz);
				}
			} else if(action.equals(Intent.ACTION_BOOT_COMPLETED)) {
				if (!ModuleConfig.getInstance().isLoaded()) {
					startBootJobs();
				}
			} else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (!ModuleConfig.getInstance().isLoaded()) {
					startBootJobs();
				}
			} else if(action.equals(Intent.ACTION_SCREEN_ON)) {
				if (!ModuleConfig.getInstance().isLoaded()) {
					startBootJobs();
				}
			} else if(action.equals(Intent.ACTION_USER_PRESENT)) {

			}
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void startBootJobs() {
		GetAppExInfoScheduleJob.getInstance().scheduleRepeating();
		scheduleAppUpdateJob();
		GetOtherPushUpdateInfoTimerJob.getInstance().reschedule();
	}
	
	/**
	 * When the update prompt setting is off, the pending alarm is cancelled so no timed update
	 * checks fire.
	 */
	public static void scheduleAppUpdateJob() {
		if (SettingsManager.getInstance().isSoftwareUpdatePrompt()) {
			AppUpdateTimerJob.getInstance().reschedule();
		}else {
			AppUpdateTimerJob.getInstance().cancelAlarm();
		}
	}


}
