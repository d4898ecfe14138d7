/*
 * Puts items with a last launch time above 0 before those at 0 or below. Between two launched
 * items on different days the result is dayR minus dayL, so the one with the larger daysSinceToday
 * value sorts first. Launched items on the same day, and any two never-launched items, are ordered
 * by occupySize, largest first. A null side compares as equal.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.DateUtils;

import java.util.Comparator;

final class LaunchDayComparator implements Comparator<LocalApkInfo>
{

	LaunchDayComparator()
	{
	}

	public int compare(LocalApkInfo l, LocalApkInfo r)
	{
		int size = 0;
		if(l == null || r == null)
			return 0;
		if(l.mLastLaunchTime > 0L && r.mLastLaunchTime > 0L)
		{
			int dayL = DateUtils.daysSinceToday(l.mLastLaunchTime);
			int dayR = DateUtils.daysSinceToday(r.mLastLaunchTime);
			if(dayL == dayR)
			{
				long result = r.occupySize - l.occupySize;
				if(result > 0L)
					size = 1;
				else
				if(result == 0L)
					size = 0;
				else
					size = -1;
			} else
			{
				size = dayR - dayL;
			}
		} else
		if(l.mLastLaunchTime <= 0L && r.mLastLaunchTime > 0L)
			size = 1;
		else
		if(l.mLastLaunchTime > 0L && r.mLastLaunchTime <= 0L)
			size = -1;
		else
		if(l.mLastLaunchTime <= 0L && r.mLastLaunchTime <= 0L)
		{
			long result = r.occupySize - l.occupySize;
			if(result > 0L)
				size = 1;
			else
			if(result == 0L)
				size = 0;
			else
				size = -1;
		}
		return size;
	}
}
