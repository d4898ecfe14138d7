/*
 * Receives grouped app pages and forwards them as a ViewInvalidateMessage with what 1, addressed
 * to the list's invalidate handler, through the scroll listener. CustomizeListMessageHandler
 * unpacks the message on the other side. If no scroll listener is set, the page is dropped.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class RankCustomizeDataCallback implements com.tencent.assistant.module.callback.AppGroupCallback {
	final RankCustomizeListView listView;

	RankCustomizeDataCallback(RankCustomizeListView rankcustomizelistview) {
		super();
		listView = rankcustomizelistview;
	}

	@Override
	public void onAppGroupLoaded(int reqType, int hasNext, boolean isFirstPage,
			Map<AppGroupInfo, ArrayList<SimpleAppModel>> map, ArrayList<Long> arraylist, boolean hasMore) {
		if (listView.scrollListener != null) {
			ViewInvalidateMessage viewinvalidatemessage = new ViewInvalidateMessage(
					1, null, listView.invalidateHandler);
			// The int hasNext travels in arg1 and reqType in arg2; the handler passes them to
			// onLoadResult in reverse order.
			viewinvalidatemessage.arg1 = hasNext;
			viewinvalidatemessage.arg2 = reqType;
			HashMap<Object, Object> params = new HashMap();
			params.put("isFirstPage", isFirstPage);
			// The "hasNext" key holds the boolean hasMore, not the int hasNext above.
			params.put("hasNext", hasMore);
			params.put("key_Appid", arraylist);
			params.put("key_data", map);
			viewinvalidatemessage.params = params;
			listView.scrollListener.sendMessage(viewinvalidatemessage);
		}
	}
	
}
