/*
 * Checks for app updates at configured daily time points. Time codes and hour ranges are read
 * lazily from UpdateTimeSpan config type 1 and cached on the singleton. When the alarm fires,
 * doJob sends an update request, starts a timer-launched update and registers the update engine.
 * It does this only if the stored last successful refresh time falls outside the hour window that
 * contains the current hour.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.startup.init.UpdateRequest;
import com.tencent.assistant.module.timer.BaseTimePointJob;
import com.tencent.assistant.module.update.AppUpdateConst;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.module.update.TimePointConfig;
import com.tencent.assistant.module.update.UpdateEngine;
import com.tencent.assistant.module.update.UpdateTimeSpan;

import java.util.Calendar;

public class AppUpdateTimerJob extends BaseTimePointJob {
	
	private static AppUpdateTimerJob instance;
	
	/**
	 * Time codes used by BaseTimePointJob to place alarms; null until loaded.
	 */
	private int[] pointTimes;
	
	/**
	 * Each entry packs a start hour and an end hour, read back with getHour and getMinute.
	 */
	private int[] pointRanges;
	
	public static synchronized AppUpdateTimerJob getInstance()
	{
		if(instance == null)
			instance = new AppUpdateTimerJob();
		return instance;
	}

	@Override
	public void doJob() {
		if(isRefreshDue()){
			new UpdateRequest().run();
			AppUpdateEngine.getInstance().startUpdate(AppUpdateConst.RequestLaunchType.TYPE_TIMER);
			UpdateEngine.getInstance().register();
		}
	}
	
	private void loadTimePoints() {
		
		// If config is null, both fields stay null and the next call tries loading again.
		TimePointConfig config = UpdateTimeSpan.getTimePointConfig((byte) 1);
		
		if(config != null){
			pointTimes = config.timeCodes;
			pointRanges = config.timePoints;
		}
	}
	
	@Override
	public int[] getTimePoints() {
		if(pointTimes == null) {
			loadTimePoints();
		}
		return pointTimes;
	}
	
	// 查找刷新时间区间，通过时间查找
	private int[] findHourRange(int hourOfDay){
		// Returns null when no ranges exist. Otherwise it returns the first range with start <=
		// hour < end. If none matches, it returns {0, 0}; e.g. a range 8..12 with hour 10 gives
		// {8, 12}.
		if(pointRanges == null) {
			loadTimePoints();
		}
		if(pointRanges == null || pointRanges.length == 0) {
			return null;
		}

		int[] range = new int[2];
		for(int i = 0;i < pointRanges.length;i++){
			int rangex = pointRanges[i];
			int left = UpdateTimeSpan.getHour(rangex);
			int right = UpdateTimeSpan.getMinute(rangex);
			
			if(hourOfDay >= left &&  hourOfDay < right){
				range[0] = left;
				range[1] = right;
				break;
			}
		}
		return range;
	}
	
	private boolean isRefreshDue(){
		// The default of 0 means no refresh was recorded; 0 is earlier than any window, so the
		// check is due.
		long refreshTime = SettingsManager.getInstance().getLong("app_update_refresh_suc_time",0);
		
		// The window runs from the start hour at :00 to the end hour at :59 today; e.g. {8, 12}
		// gives 08:00:00 to 12:59:00. A null range keeps the current hour, so the window is that
		// hour's :00 to :59.
		int[] range = findHourRange(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		
		Calendar c1 = Calendar.getInstance();
		if(range != null){
			c1.set(Calendar.HOUR_OF_DAY, range[0]);
		}
		c1.set(Calendar.MINUTE,0);
		c1.set(Calendar.SECOND,0);
		c1.set(Calendar.MILLISECOND,0);
		
		Calendar c2 = Calendar.getInstance();
		if(range != null){
			c2.set(Calendar.HOUR_OF_DAY,range[1]);
		}
		c2.set(Calendar.MINUTE,59);
		c2.set(Calendar.SECOND,0);
		c2.set(Calendar.MILLISECOND,0);
		
		// A refresh before the window start, or after its end, makes the job run; a refresh inside
		// the window skips it.
		if(refreshTime < c1.getTimeInMillis() || refreshTime > c2.getTimeInMillis())
			return true;
		return false;
	}
}
