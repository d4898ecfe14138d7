/*
 * Orders by occupySize, largest first. On equal sizes a launched item (time above 0) comes before
 * a never-launched one, and two never-launched items compare as 0. Between two launched items the
 * smaller mLastLaunchTime comes first: with launch times 200 and 100 the difference is 100, giving
 * 1, so the 100 item sorts first.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class SizeLaunchComparator implements Comparator<LocalApkInfo>
{

	SizeLaunchComparator()
	{
	}

	public int compare(LocalApkInfo l, LocalApkInfo r)
	{
		int size = 0;
		if(l == null || r == null)
			return 0;
		long result = r.occupySize - l.occupySize;
		if(result != 0L)
			if(result > 0L)
			{
				size = 1;
			} else
			{
				size = -1;
			}
		else
		if(l.mLastLaunchTime > 0L && r.mLastLaunchTime > 0L)
		{
			result = l.mLastLaunchTime - r.mLastLaunchTime;
			if(result > 0L)
			{
				size = 1;
			} else
			{
				size = -1;
				if(result == 0L)
					size = 0;
			}
		} else
		if(l.mLastLaunchTime <= 0L && r.mLastLaunchTime > 0L)
			size = 1;
		else
		if(l.mLastLaunchTime > 0L && r.mLastLaunchTime <= 0L)
			size = -1;
		return size;
	}
}
