/*
 * Forwards loaded category data to the category list's view pager as an invalidate message, sent
 * only when a pager listener is set. The message carries the result and the data type, plus a map
 * whose keys 0, 1 and 2 hold cards, categories and the optional tree. The entries come from the
 * primary set when mCategoryId is -1 and from the secondary set when it is -2.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CategoryListCallback implements AppDetailCallback {
	final CategoryListView categoryListView;

	CategoryListCallback(CategoryListView categorylistview) {
		categoryListView = categorylistview;
	}

	public void onDetailLoaded(int datatype, int result,
			List<ColorCardItem> colorCards, List<AppCategory> primaryCategories,
			List<AppCategory> primaryTree, List<ColorCardItem> commonCards,
			List<AppCategory> secondaryCategories, List<AppCategory> secondaryTree) {
		if (categoryListView.viewPagerlistener != null) {
			ViewInvalidateMessage message = new ViewInvalidateMessage(
					1, null,categoryListView.pageMessageHandler);
			message.arg1 = result;
			message.arg2 = datatype;
			Map map = new HashMap();
			// Any other category id sends an empty map. Key 2 is left out when the tree is null,
			// while keys 0 and 1 may hold null.
			if (categoryListView.mCategoryId == -1) {
				map.put(Integer.valueOf(0), colorCards);
				map.put(Integer.valueOf(1), primaryCategories);				
				if(primaryTree != null)
					map.put(Integer.valueOf(2), primaryTree);
			}else
			 if(categoryListView.mCategoryId == -2)
			 {
				map.put(Integer.valueOf(0), commonCards);
				map.put(Integer.valueOf(1), secondaryCategories);				
				if(secondaryTree != null)
					map.put(Integer.valueOf(2), secondaryTree);
			 }
			message.params = map;
			categoryListView.viewPagerlistener.sendMessage(message);
		}
	}
}
