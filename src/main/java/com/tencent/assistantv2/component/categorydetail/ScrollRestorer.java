/*
 * Header scroll listener whose only active callback puts the list back at its saved first visible
 * item after the blank header collapses.
 */
package com.tencent.assistantv2.component.categorydetail;

import android.view.View;

import com.tencent.assistant.Global;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;

class ScrollRestorer implements HeaderScrollListener
{

	final CategoryDetailListView listView;

	ScrollRestorer(CategoryDetailListView listView)
	{
		this.listView = listView;
	}

	@Override
	public void onReady()
	{
	}

	@Override
	public void onProgress(int progress)
	{
	}

	@Override
	public void restoreScroll()
	{
		int first = 0;
		int padding = DisplayUtils.dipToPx(listView.getContext(), 4);
		// 累加首个可见项之前各子项的高度
		int firstAttached = listView.getListView().getFirstVisiblePosition();
		for (int pos = 0; pos < listView.firstVisiblePos; pos++)
		{
			View child = listView.getListView().getChildAt(pos - firstAttached);
			if (child != null)
			{
				if (Global.isDev())
				{
					XLog.d("zhangsan-cdlv", "height:" + pos + " " + child.getHeight());
				}
				first += child.getHeight();
			}
		}
		if (Global.isDev())
		{
			XLog.d("zhangsan-cdlv", "fisrtVisiblePos:" + listView.firstVisiblePos + " firstVisibleTop:" + listView.firstVisibleTop);
		}
		// Positions 0 and 1 use a fixed 4dp offset; later ones use the saved top minus the summed
		// heights, so a top of 30 with 120 summed gives -90.
		if (listView.firstVisiblePos <= 1)
		{
			first = padding;
		}
		else
		{
			first = listView.firstVisibleTop - first;
		}
		if (Global.isDev())
		{
			XLog.d("zhangsan-cdlv", "offset:" + first);
		}
		if (listView.tagHeader != null)
		{
			if (Global.isDev())
			{
				XLog.d("zhangsan-cdlv", "getEmptyHeaderHeight:" + listView.tagHeader.getEmptyHeaderHeight());
			}
			// Collapsing before setSelectionFromTop keeps the blank height out of the position
			// being restored.
			listView.tagHeader.collapseEmptyHeader();
		}
		listView.getListView().setSelectionFromTop(listView.firstVisiblePos, first);
		listView.getListView().postInvalidate();
	}
}
