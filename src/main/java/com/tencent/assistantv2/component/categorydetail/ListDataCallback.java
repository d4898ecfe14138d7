/*
 * Routes a category list load result into a CategoryDetailListView: rows go to the adapter, which
 * is created on first use, and the tag header's hasData flag separates first-page handling from
 * later pages.
 */
package com.tencent.assistantv2.component.categorydetail;

import com.tencent.assistant.module.callback.ModuleCallback;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.protocol.jce.TagGroup;

import java.util.List;

/**
 * 分类详情页数据回调监听器
 */
class ListDataCallback implements ModuleCallback
{

	final CategoryDetailListView listView;

	ListDataCallback(CategoryDetailListView listView)
	{
		this.listView = listView;
	}

	@Override
	public void onDataLoaded(int errorCode, int seq, boolean hasNext, List<SearchResultItem> dataList, List<TagGroup> tagGroupList)
	{
		if (dataList != null)
		{
			if (listView.adapter == null)
			{
				listView.initAdapter();
			}
			listView.adapter.setData(false, dataList, null, null);
		}

		// Until a non-empty tag list arrives, hasData stays false, so each result takes this path;
		// the tags, exposure report and popup are set up only once.
		if (!listView.tagHeader.hasData())
		{
			listView.handleMoreResult(errorCode, seq, hasNext);

			// 第一次设置tag data
			if (tagGroupList != null && !tagGroupList.isEmpty())
			{
				// 设置了data,才能出视图
				listView.tagHeader.setTagGroups(tagGroupList, listView.categoryId);
				listView.reportTagExposure(tagGroupList);
				if (listView.popupWindow != null)
				{
					listView.popupWindow.reset();
					listView.popupWindow.show();
					listView.popupWindow.setTipsText(2131427369);
				}
			}
		}
		else
		{
			listView.handleLoadResult(errorCode, seq, hasNext);
		}
	}
}
