package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes category results to the page message handler as message 1.
 */
class CategoryListCallback implements AppDetailCallback {
	final CategoryListView categoryListView;

	CategoryListCallback(CategoryListView categorylistview) {
		categoryListView = categorylistview;
	}

	public void onDetailLoaded(int datatype, int result,
			List<ColorCardItem> list, List<AppCategory> list1,
			List<AppCategory> list2, List<ColorCardItem> list3,
			List<AppCategory> list4, List<AppCategory> list5) {
		// Without viewPagerlistener the result is dropped.
		if (categoryListView.viewPagerlistener != null) {
			ViewInvalidateMessage viewinvalidatemessage = new ViewInvalidateMessage(
					1, null,categoryListView.pageMessageHandler);
			// arg1 carries the result code and arg2 the data type.
			viewinvalidatemessage.arg1 = result;
			viewinvalidatemessage.arg2 = datatype;
			Map map = new HashMap();
			// Category -1 uses the first three lists, and -2 uses the last three, under keys 0 to
			// 2. Keys 0 and 1 are always set, even to null. Key 2 is left out when its list is
			// null. Any other id sends an empty map.
			if (categoryListView.mCategoryId == -1) {
				map.put(Integer.valueOf(0), list);
				map.put(Integer.valueOf(1), list1);				
				if(list2 != null)
					map.put(Integer.valueOf(2), list2);
			}else
			 if(categoryListView.mCategoryId == -2)
			 {
				map.put(Integer.valueOf(0), list3);
				map.put(Integer.valueOf(1), list4);				
				if(list5 != null)
					map.put(Integer.valueOf(2), list5);
			 }
			viewinvalidatemessage.params = map;
			categoryListView.viewPagerlistener.sendMessage(viewinvalidatemessage);
		}
	}
}
