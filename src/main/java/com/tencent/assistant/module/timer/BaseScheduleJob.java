/*
 * Base for jobs that repeat on a fixed interval using an elapsed-time alarm. execute stores the
 * current wall-clock time under the job's tag before calling doJob, and a subclass's
 * getInitialDelay can read that stamp when scheduleRepeating next arms the alarm. The broadcast
 * carries the concrete class name so the receiver can find the job again.
 */
package com.tencent.assistant.module.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;

public abstract class BaseScheduleJob implements ScheduleJob {
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	public final int getJobId() {
		// The ID is the hash of the simple class name, so two job classes with the same simple
		// name get the same ID and the same PendingIntent request code.
		return getClass().getSimpleName().hashCode();
	}
	
	@Override
	public void execute() {	
		// sync job work time,it will be used in getInitialDelay calculate
		SettingsManager.getInstance().saveValue(getJobTag(), System.currentTimeMillis());
		doJob();
	}
	
	public void scheduleRepeating() {
		Intent intent = new Intent("com.drarivik.ShouJiKong.AndroidDaemon.action.SCHEDULE_JOB");
		intent.putExtra("com.drarivik.ShouJiKong.AndroidDaemon.key.SCHEDULE_JOB", getClass().getName());
		// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this request code, so
		// scheduling again replaces the previous alarm instead of adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(AstApp.getAppContext(), getJobId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		// Seconds become milliseconds, e.g. 3180 s gives 3180000 ms.
		int intervalMillis = getIntervalSeconds() * 1000;
		long initialDelay = getInitialDelay();
		AlarmManager alarmManager = (AlarmManager)AstApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME counts from boot and does not wake the device, so the first run is
		// initialDelay after the current boot-clock time.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, initialDelay + SystemClock.elapsedRealtime(),
				intervalMillis, sender);
	}

	protected String getJobTag() {
		return "timer_" + getJobId();
	}

	protected abstract void doJob();
	protected abstract long getInitialDelay();
}
