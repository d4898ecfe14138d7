package com.tencent.assistantv2.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.protocol.jce.TagGroup;

import java.util.HashMap;
import java.util.List;

/**
 * Hands a loaded page of a rank list to the list's message handler (message 1), through the scroll listener
 * so it lands when the list is idle.
 */
class RankListModuleCallback implements AppListCallback {

    final AppRankListView listView;

    RankListModuleCallback(AppRankListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAppListLoaded(int reqType, int errorCode, boolean isFirstPage, List<SimpleAppModel> list,
            List<TagGroup> tagGroups) {
        // Without a scroll listener the result is dropped, as in the plain rank list.
        if (this.listView.scrollListener != null) {
            ViewInvalidateMessage message = new ViewInvalidateMessage(1, null, this.listView.invalidateHandler);
            message.arg1 = errorCode;
            message.arg2 = reqType;
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("isFirstPage", Boolean.valueOf(isFirstPage));
            params.put("key_data", list);
            message.params = params;
            this.listView.scrollListener.sendMessage(message);
        }
    }
}
