/*
 * Allows downloads only inside one of two hourly windows taken from the config policies. The first
 * window also needs the app launched today or an activity on top; the second needs no activity on
 * top. updateConfig parses the start and end hours, and isInTimeWindow compares the current time
 * with today's clock times for them.
 */
package com.tencent.assistant.module.wisedownload.condition;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.wisedownload.AbstractWiseDownload;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.protocol.jce.AutoDownloadPolicy;
import com.tencent.assistant.utils.DateUtils;

import java.util.Calendar;

public class TimeCondition extends ThresholdCondition {

	/**
	 * Set once a config with policies is seen; until then every window check is false.
	 */
	private boolean hasPolicies;

	private int primaryStartHour;

	private int primaryEndHour;

	private int secondaryStartHour;

	private int secondaryEndHour;

	public TimeCondition(AbstractWiseDownload owner) {
		updateConfig(owner);
	}

	@Override
	public void updateConfig(AbstractWiseDownload owner) {
		if (owner != null) {
			AutoDownloadCfg config = owner.getConfig();
			if (config != null && config.policies != null) {
				hasPolicies = true;
				// The policies fetched with 1 and 2 fill the primary and secondary windows. A
				// missing one leaves its hours as they were, 0 at first, and a 0 to 0 window never
				// matches.
				AutoDownloadPolicy policy1 = config.policies.get(1);
				if (policy1 != null) {
					primaryStartHour = parseHour(policy1.startHour);
					primaryEndHour = parseHour(policy1.endHour);
				}
				AutoDownloadPolicy policy2 = config.policies.get(2);
				if (policy2 != null) {
					secondaryStartHour = parseHour(policy2.startHour);
					secondaryEndHour = parseHour(policy2.endHour);
				}
			}
		}
	}

	@Override
	public boolean check() {
		return checkPrimaryTimeWindow() || checkSecondaryTimeWindow();
	}

	public boolean isInTimeWindow(int startHour, int endHour) {
		boolean in = false;
		if (!hasPolicies) {
			return false;
		}
		// Only windows whose end hour is after the start hour count, so one spanning midnight,
		// such as 22 to 6, never matches. Both ends are inclusive, e.g. 9 to 12 matches from
		// 09:00:00.000 to 12:00:00.000 today.
		if (endHour > startHour) {
			long start = getTimeOfDayMillis(startHour);
			long end = getTimeOfDayMillis(endHour);
			long now = System.currentTimeMillis();
			if (now >= start && now <= end) {
				in = true;
			}
		}
		return in;
	}

	public boolean checkPrimaryTimeWindow() {
		boolean inTimeWindow = isInTimeWindow(primaryStartHour, primaryEndHour);
		// Being in the primary window is not enough: the app must also have been launched today or
		// have an activity showing.
		if (inTimeWindow && (DateUtils.isToday(SettingsManager.getInstance().getYingYongBaoLatestLaunchedTime()) || AstApp.getTopActivity() != null)) {
			return true;
		}
		return false;
	}

	public boolean checkSecondaryTimeWindow() {
		boolean inTimeWindow = isInTimeWindow(secondaryStartHour, secondaryEndHour);
		if (inTimeWindow && (AstApp.getTopActivity() == null)) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the first two characters as the hour, dropping a leading zero: "08:30" gives 8 and
	 * "21:00" gives 21. Null or fewer than two characters gives 0, and non-digits make
	 * Integer.valueOf throw NumberFormatException.
	 */
	private static int parseHour(String time) {
		int result = 0;
		if (!TextUtils.isEmpty(time) && time.length() >= 2) {
			if ('0' == time.charAt(0)) {
				result = Integer.valueOf(time.substring(1, 2));
			} else {
				result = Integer.valueOf(time.substring(0, 2));
			}
		}
		return result;
	}

	/**
	 * Today's date in the default time zone, with the clock set to the start of the given hour.
	 */
	private static long getTimeOfDayMillis(int hour) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

}
