/*
 * Requests operational push info at configured daily time points. Time codes and hour ranges are
 * read lazily from UpdateTimeSpan config type 2 and cached on the singleton. When the alarm fires,
 * doJob sends the request only if the last successful refresh, stored under its own settings key,
 * is outside the hour window that contains the current hour.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.OpRegularPushEngine;
import com.tencent.assistant.module.timer.BaseTimePointJob;
import com.tencent.assistant.module.update.TimePointConfig;
import com.tencent.assistant.module.update.UpdateTimeSpan;

import java.util.Calendar;

public class GetOtherPushUpdateInfoTimerJob extends BaseTimePointJob {
	private static GetOtherPushUpdateInfoTimerJob instance;
	
	/**
	 * Time codes BaseTimePointJob uses to place alarms; null until a config loads.
	 */
	private int[] pointTimes;
	
	/**
	 * Each entry packs a start and end hour, unpacked with getHour and getMinute.
	 */
	private int[] pointRanges;
	
	public static synchronized GetOtherPushUpdateInfoTimerJob getInstance()
	{
		if(instance == null)
			instance = new GetOtherPushUpdateInfoTimerJob();
		return instance;
	}

	@Override
	public void doJob() {
		if(isRefreshDue()){
			OpRegularPushEngine.getInstance().sendOpRegularRequest();
		}
	}
	
	private void loadTimePoints() {
		
		// A null config leaves both arrays null, so each later call retries the load.
		TimePointConfig config = UpdateTimeSpan.getTimePointConfig((byte) 2);
		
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
		// Gives null when there are no ranges, the first range with start <= hour < end when one
		// matches, and {0, 0} otherwise; e.g. ranges {9..11} with hour 15 give {0, 0}.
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
		// A stored 0 means never refreshed, which lies before any window and so always makes the
		// job due.
		long refreshTime = SettingsManager.getInstance().getLong("otherpush_update_refresh_suc_time",0);
		
		int[] range = findHourRange(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		
		// With a null range the hour is left at now, so the window is the current hour from :00 to
		// :59.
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
		
		// E.g. range {9, 11} gives 09:00:00 to 11:59:00, and a refresh at 10:15 today suppresses
		// the request.
		if(refreshTime < c1.getTimeInMillis() || refreshTime > c2.getTimeInMillis())
			return true;
		return false;
	}
}
