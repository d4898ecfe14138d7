package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;
import java.util.Map;

/**
 * Applies app list results to the list view: message 1 is a loaded page (a first page replaces
 * the rows), message 2 redraws the rows already held.
 */
class AppListMessageHandler extends ViewInvalidateMessageHandler {
    final AppListView listView;

    AppListMessageHandler(AppListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(ViewInvalidateMessage msg) {
        if (msg.what == 1) {
            Map params = (Map) msg.params;
            boolean isFirstPage = params != null && Boolean.TRUE.equals(params.get("isFirstPage"));
            List<SimpleAppModel> apps = params == null ? null : (List<SimpleAppModel>) params.get("data");
            if (msg.arg2 == 0 && apps != null && listView.mAdapter != null) {
                listView.mAdapter.appendData(isFirstPage, apps, false);
            }
            listView.onAppListLoadedFinishedHandler(msg.arg1, msg.arg2, isFirstPage);
        } else {
            // Cached rows: the page is shown as loaded.
            listView.onAppListLoadedFinishedHandler(0, 0, true);
        }
    }
}
