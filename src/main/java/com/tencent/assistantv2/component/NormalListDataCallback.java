/*
 * Receives app list pages and forwards them as a ViewInvalidateMessage with what 1, addressed to
 * the list's page handler, through the scroll listener. If no scroll listener is set, the page is
 * dropped. On a first page with the filter off, it may also send message 1131 to the application
 * main handler.
 */
package com.tencent.assistantv2.component;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.manager.ConfigManager;

import java.util.HashMap;
import java.util.List;

class NormalListDataCallback implements com.tencent.assistant.module.callback.AppListCallback {
	final RankNormalListView listView;

	NormalListDataCallback(RankNormalListView ranknormallistview) {
		super();
		listView = ranknormallistview;
	}

	@Override
	public void onAppListLoaded(int reqType, int hasNext, boolean isFirstPage,
			List<SimpleAppModel> list, List<TagGroup> tagGroups) {
		if (listView.scrolllistener != null) {
			ViewInvalidateMessage viewinvalidatemessage = new ViewInvalidateMessage(
					1, null, listView.pageMessageHandler);
			// hasNext goes in arg1 and reqType in arg2, which is the layout
			// NormalListMessageHandler reads back.
			viewinvalidatemessage.arg1 = hasNext;
			viewinvalidatemessage.arg2 = reqType;
			HashMap<String, Object> hashmap = new HashMap();
			hashmap.put("isFirstPage", Boolean.valueOf(isFirstPage));
			viewinvalidatemessage.params = hashmap;
			hashmap.put("key_data", list);
			boolean flag = ConfigManager.getInstance()
					.getFilterConfig().isFilterEnabled();
			XLog.d("voken", "filter = " + flag);
			// The message is sent only if all of these hold: the filter is off, this is the first
			// page, fewer than 2 prompts were counted, meetInstalledCount accepts the list, and
			// the prompt is not marked shown.
			if (!flag && isFirstPage
					&& ConfigManager.getInstance().getFilterConfig().getPromptCount() < 2
					&& listView.meetInstalledCount(list)
					&& !ConfigManager.getInstance().getFilterConfig().isPromptShown())
				AstApp.self().getMainHandler().sendEmptyMessage(1131);
			listView.scrolllistener.sendMessage(viewinvalidatemessage);
		}
	}
}
