/*
 * Runs a job at daily time-of-day points using one-shot RTC_WAKEUP alarms. execute runs doJob and
 * then arms the alarm for the next point after now. reschedule arms the alarm without running the
 * job. cancelAlarm builds the same action, extra and request code, so its PendingIntent matches
 * the scheduled one. Points come from getTimePoints as time codes, which are compared with
 * UpdateTimeSpan.toTimeCode of the current time.
 */
package com.tencent.assistant.module.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.qq.AppService.AstApp;
import com.tencent.assistant.module.update.UpdateTimeSpan;
import com.tencent.assistant.utils.XLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class BaseTimePointJob implements TimePointJob {
	
	@Override
	public final int getJobId() {
		return getClass().getSimpleName().hashCode();
	}
	
	private int getRequestCode() {
		return getJobId();
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	public final void execute() {

		doJob();
		
		// 稍稍等待后再重新设置定时器
		SystemClock.sleep(100L);
		
		// Each alarm fires only once, so it must be re-armed after every run or the job stops
		// after its first trigger.
		scheduleAlarm();
	}
	
	public void reschedule() {
		scheduleAlarm();
	}
	
	public void cancelAlarm() {
		Intent intent = new Intent("com.drarivik.ShouJiKong.AndroidDaemon.action.SCHEDULE_JOB");
		intent.putExtra("com.drarivik.ShouJiKong.AndroidDaemon.key.SCHEDULE_JOB", getClass().getName());
		PendingIntent sender = PendingIntent.getBroadcast(AstApp.getAppContext(), getRequestCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmMgr = (AlarmManager)AstApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(sender);
	}

	/**
	 * Returns -1 when there are no points. Otherwise it picks the first positive point later than
	 * fromTime's time code. If no point qualifies, it falls back to the first element on the
	 * following day; e.g. a fromTime after every point yields timePoints[0] tomorrow.
	 */
	private long computeNextTriggerTime(long fromTime) {
		int[] timePoints = getTimePoints();
		if(timePoints == null) {
			return -1;
		}
		int trigger = timePoints[0];
		boolean nextDay = true;
		for (int timepoint : timePoints) {
			// Entries of zero or less are skipped in the search, but index 0 is still the fallback
			// whatever its value.
			if(timepoint > 0){
				if(UpdateTimeSpan.toTimeCode(fromTime) < timepoint){
					trigger = timepoint;
					nextDay = false;
					break;
				}
			}
		}
		
		Calendar triggerAt = UpdateTimeSpan.toCalendar(trigger);
		
		if(nextDay) {
			// Moves the trigger forward by one day.
			triggerAt.set(Calendar.DAY_OF_YEAR, triggerAt.get(Calendar.DAY_OF_YEAR) + 1);
		}
		return triggerAt.getTimeInMillis();
	}


	// 在下一个时间点设置定时器
	private void scheduleAlarm() {
		
		long triggerAtMillis = computeNextTriggerTime(System.currentTimeMillis());
		
		// A null point list gives -1, so no alarm is set and any earlier alarm is left as it was.
		if(triggerAtMillis <= 0) {
			return ;
		}
		
        XLog.d("BaseTimePointJob", getClass().getSimpleName() + " will be triggered at time point : " + 
				new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.getDefault()).format(new Date(triggerAtMillis)));
        
        Intent intent = new Intent("com.drarivik.ShouJiKong.AndroidDaemon.action.SCHEDULE_JOB");
        intent.putExtra("com.drarivik.ShouJiKong.AndroidDaemon.key.SCHEDULE_JOB", getClass().getName());
        PendingIntent sender = PendingIntent.getBroadcast(AstApp.getAppContext(), getRequestCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmMgr = (AlarmManager)AstApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock millis and wakes the device, matching the calendar-based
        // trigger time.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
	}

	protected abstract void doJob();
}
