/*
 * Notifies the wise download manager at daily time points and then re-arms a one-shot RTC_WAKEUP
 * alarm. Points are taken from policy key 2 in the auto-download config's policy map, as string
 * keys parsed into int time codes. getTimePoints returns null because the schedule is computed
 * from that config. The alarm and cancelAlarm use the same action, extra and request code, so
 * cancelAlarm matches the scheduled intent.
 */
package com.tencent.assistant.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.module.timer.TimePointJob;
import com.tencent.assistant.module.update.UpdateTimeSpan;
import com.tencent.assistant.module.wisedownload.WiseDownloadManager;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.protocol.jce.AutoDownloadPolicy;

import java.util.Calendar;
import java.util.List;

public class AutoDownloadTimerJob implements TimePointJob {
	
	/**
	 * Lazily created singleton guarded by the synchronized getter.
	 */
	private static AutoDownloadTimerJob instance;

	public static synchronized AutoDownloadTimerJob getInstance() {
		if (instance == null)
			instance = new AutoDownloadTimerJob();
		return instance;
	}

	@Override
	public int getJobId() {
		return getClass().getSimpleName().hashCode();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void execute() {

		// 通知调用
		WiseDownloadManager.getInstance().notifyTimePoint();
		
		// The day is chosen inside computeNextRunTime from the key list, not from this flag.
		scheduleAlarm(true);
	}
	
	public void reschedule() {
		scheduleAlarm(false);
	}
	
	public void cancelAlarm() {
		Intent intent = new Intent("com.drarivik.ShouJiKong.AndroidDaemon.action.SCHEDULE_JOB");
		intent.putExtra("com.drarivik.ShouJiKong.AndroidDaemon.key.SCHEDULE_JOB", getClass().getName());
		
		try {
			PendingIntent sender = PendingIntent.getBroadcast(AstApp.getAppContext(), getJobId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmMgr = (AlarmManager)AstApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
			alarmMgr.cancel(sender);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int[] getTimePoints() {
		return null;
	}
	
	/**
	 * Only a non-empty key of exactly nine characters is parsed, with a leading '0' dropped first,
	 * e.g. "012345678" becomes 12345678. Any other length gives 0. Non-digit text makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	private int parseDateKey(String dateKey) {
		int code = !TextUtils.isEmpty(dateKey) && dateKey.length() == 9 ? 
				('0' == dateKey.charAt(0) ? Integer.valueOf(dateKey.substring(1, dateKey.length())) : Integer.valueOf(dateKey)) :
				0;
		return code;
	}
	
	/**
	 * Returns 0 when the config, the policy map, policy 2 or its time list is missing or empty.
	 * Otherwise it returns today's time for the first key later than a fresh
	 * System.currentTimeMillis reading. If no key qualifies, it returns the first key's time
	 * tomorrow.
	 */
	private long computeNextRunTime(boolean nextDay, long nowTimeMillis) {
		
		List<String> dateKeyList = null;
		AutoDownloadCfg cfg = AppSingletonManager.getInstance().getAutoDownloadCfg();
		if(cfg != null && cfg.policyMap != null) {
			AutoDownloadPolicy policy = cfg.policyMap.get(2);
			if(policy != null) {
				dateKeyList = policy.getTimeList();
			}
		}
		
		if(dateKeyList == null || dateKeyList.isEmpty()) {
			return 0;
		}

		long timeMillis = System.currentTimeMillis();
		
		String timeCode = dateKeyList.get(0);
		boolean nextDayInqueue = true;
		
		for (String timepoint : dateKeyList) {
			// A key that parses to 0 yields 0 here, which is never later than now, so such keys
			// are skipped.
			if(timeMillis < computeTimeForDate(timepoint, false)){
				timeCode = timepoint;
				nextDayInqueue = false;
				break;
			}
		}
		
		return computeTimeForDate(timeCode, nextDayInqueue);
	}
	
	/**
	 * Returns 0 for a key that fails the length check. Otherwise it returns the calendar time for
	 * that code today, plus one day when nextDay is true.
	 */
	public long computeTimeForDate(String timePoint, boolean nextDay) {
		
		int timeCode = parseDateKey(timePoint);
		
		if(timeCode == 0){
			return 0;
		}
		
		Calendar triggerAt = UpdateTimeSpan.toCalendar(timeCode);
		
		if(nextDay) {
			triggerAt.set(Calendar.DAY_OF_YEAR, triggerAt.get(Calendar.DAY_OF_YEAR) + 1);
		}
		return triggerAt.getTimeInMillis();
	}

	private void scheduleAlarm(boolean nextDay) {
		
		long triggerAtMillis = computeNextRunTime(nextDay, System.currentTimeMillis());
		
		// A result of 0 means no usable config, so no alarm is set and any earlier alarm is left
		// in place.
		if(triggerAtMillis <= 0) {
			return ;
		}
		
        Intent intent = new Intent("com.drarivik.ShouJiKong.AndroidDaemon.action.SCHEDULE_JOB");
        intent.putExtra("com.drarivik.ShouJiKong.AndroidDaemon.key.SCHEDULE_JOB", getClass().getName());
        PendingIntent sender = PendingIntent.getBroadcast(AstApp.getAppContext(), getJobId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmMgr = (AlarmManager)AstApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
	}
}
