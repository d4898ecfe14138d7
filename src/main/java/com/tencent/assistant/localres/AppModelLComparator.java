/*
 * Orders SimpleAppModel items by sortValue, largest first, using only the sign of the long
 * difference; a null on either side compares as equal.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.Comparator;

final class AppModelLComparator implements Comparator<SimpleAppModel>
{

	AppModelLComparator()
	{
	}

	public int compare(SimpleAppModel l, SimpleAppModel r)
	{
		int mark = 0;
		if(l == null || r == null)
			return 0;
		long result = r.sortValue - l.sortValue;
		if(result > 0L)
			mark = 1;
		else
		if(result != 0L)
			mark = -1;
		return mark;
	}
}
