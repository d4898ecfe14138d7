/*
 * Flushes collected statistics on a repeating alarm. The period comes from settings in seconds.
 * start() arms an elapsed-realtime alarm that broadcasts an intent carrying this class name.
 * work() asks StatReporter to flush asynchronously. getInstance() lazily creates one shared
 * instance under the class lock.
 */
package com.tencent.assistant.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.qq.AppService.AstApp;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistantv2.st.StatReporter;

public class STReportTimerJob extends SimpleBaseScheduleJob {
	
	private static STReportTimerJob instance;
	
	public static synchronized STReportTimerJob getInstance(){
		if (instance == null)
			instance = new STReportTimerJob();
		return instance;
	}
		
	@Override
	public int getPeriod() {
		return SettingsManager.getInstance().getStReportInterval();
	}

	@Override
	public void work() {
		StatReporter.getInstance().flushAsync();
	}
	
	@Override
	public void start() {
		Intent intent = new Intent("com.drarivik.ShouJiKong.AndroidDaemon.action.SCHEDULE_JOB");
		intent.putExtra("com.drarivik.ShouJiKong.AndroidDaemon.key.SCHEDULE_JOB", getClass().getName());
		// FLAG_UPDATE_CURRENT with the request code getId() makes repeated start() calls reuse one
		// PendingIntent, so AlarmManager replaces the earlier alarm rather than adding another.
		PendingIntent mAlarmSender = PendingIntent.getBroadcast(AstApp.self(), getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// getPeriod() is in seconds, while AlarmManager works in milliseconds.
		int interval = getPeriod() * 1000;
		// the first trigger is aligned to the next multiple of the interval
		long firstDelay = interval;
		// A zero or negative interval skips the modulo, which avoids dividing by zero, and leaves
		// firstDelay equal to interval.
		if(interval > 0) {
			// For example, interval 60000 and elapsedRealtime 125000 give 125000 % 60000 = 5000,
			// so firstDelay is 55000 and the first alarm fires at 180000.
			firstDelay = interval - (SystemClock.elapsedRealtime() % interval);
		}

		AlarmManager am = (AlarmManager)AstApp.self().getSystemService(Context.ALARM_SERVICE);
		try {
			am.setRepeating(AlarmManager.ELAPSED_REALTIME, firstDelay + SystemClock.elapsedRealtime(), interval, mAlarmSender);
		} catch (Throwable e){
		}
	}
	
}
