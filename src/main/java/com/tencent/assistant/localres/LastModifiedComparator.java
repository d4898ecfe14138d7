/*
 * Orders LocalApkInfo items by mLastModified, newest first, using only the sign of the long
 * difference; a null on either side compares as equal.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class LastModifiedComparator implements Comparator<LocalApkInfo>
{

	LastModifiedComparator()
	{
	}

	public int compare(LocalApkInfo l, LocalApkInfo r)
	{
		int size = 0;
		if(l == null || r == null)
			return 0;
		long result = r.mLastModified - l.mLastModified;
		if(result > 0L)
			size = 1;
		else
		if(result != 0L)
			size = -1;
		return size;
	}
}
