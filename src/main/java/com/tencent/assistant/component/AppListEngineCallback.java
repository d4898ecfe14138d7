package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.protocol.jce.TagGroup;

import java.util.HashMap;
import java.util.List;

/**
 * Passes a loaded app list page to the list view as message 1, through the page listener so it
 * waits while the pager moves.
 */
class AppListEngineCallback implements AppListCallback {
    final AppListView listView;

    AppListEngineCallback(AppListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAppListLoaded(int seq, int errorCode, boolean isFirstPage, List<SimpleAppModel> apps, List<TagGroup> tagGroups) {
        ViewInvalidateMessage msg = new ViewInvalidateMessage(1, null, listView.pageMessageHandler);
        msg.arg1 = seq;
        msg.arg2 = errorCode;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("isFirstPage", isFirstPage);
        params.put("data", apps);
        msg.params = params;
        if (listView.viewPagerlistener != null) {
            listView.viewPagerlistener.sendMessage(msg);
        } else {
            msg.target.handleMessage(msg);
        }
    }
}
