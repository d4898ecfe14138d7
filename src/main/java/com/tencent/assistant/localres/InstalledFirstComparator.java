/*
 * Orders LocalApkInfo items so that those with mInstall false come before those with mInstall
 * true; equal flags or a null side compare as 0.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class InstalledFirstComparator implements Comparator<LocalApkInfo>
{

	InstalledFirstComparator()
	{
	}

	public int compare(LocalApkInfo l, LocalApkInfo r)
	{
		int mark = 0;
		if(l == null || r == null)
			return 0;
		if(!r.mInstall)
		{
			if(l.mInstall)
				mark = 1;
		} else
		if(!l.mInstall)
			mark = -1;
		return mark;
	}
}
