/*
 * Orders LocalApkInfo items newest first by a stamp for each item: the later of its last launch
 * time and its install date. For example, launched 500 and installed 300 gives 500, while never
 * launched (0) and installed 300 gives 300, so the first item sorts ahead.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class LastUsedComparator implements Comparator<LocalApkInfo>
{

	LastUsedComparator()
	{
	}

	public int compare(LocalApkInfo l, LocalApkInfo r)
	{
		int mark = 0;
		long installStamp = 0L;
		long launchStamp = 0L;
		if(l == null || r == null)
			return 0;
		if(l.mLastLaunchTime > l.mInstallDate)
			launchStamp = l.mLastLaunchTime;
		else
			launchStamp = l.mInstallDate;
		if(r.mLastLaunchTime > r.mInstallDate)
			installStamp = r.mLastLaunchTime;
		else
			installStamp = r.mInstallDate;
		long result = installStamp - launchStamp;
		if(result > 0L)
			mark = 1;
		else
		if(result != 0L)
			mark = -1;
		return mark;
	}
}
