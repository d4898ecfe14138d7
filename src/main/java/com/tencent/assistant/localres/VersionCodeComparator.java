/*
 * Orders by mVersionCode, highest first, comparing the values directly instead of subtracting
 * them; a null side compares as equal.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class VersionCodeComparator implements Comparator<LocalApkInfo>
{

	VersionCodeComparator()
	{
	}

	public int compare(LocalApkInfo l, LocalApkInfo r)
	{
		int size = 0;
		if(l == null || r == null)
			return 0;
		if(r.mVersionCode > l.mVersionCode)
			size = 1;
		else
		if(r.mVersionCode != l.mVersionCode)
			size = -1;
		return size;
	}
}
