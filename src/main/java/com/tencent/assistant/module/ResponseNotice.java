package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.GetAppListResponse;

import java.util.List;

import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Delivers a page the server sent; isNewList tells listeners to replace what they show.
 */
class ResponseNotice implements CallbackHelper.Caller<AppListCallback> {
    final AppListEngine engine;
    final int requestId;
    final boolean isNewList;
    final List<SimpleAppModel> apps;
    final GetAppListResponse response;

    ResponseNotice(AppListEngine engine, int requestId, boolean isNewList, List<SimpleAppModel> apps, GetAppListResponse response) {
        this.engine = engine;
        this.requestId = requestId;
        this.isNewList = isNewList;
        this.apps = apps;
        this.response = response;
    }

    @Override
    public void call(AppListCallback callback) {
        callback.onAppListLoaded(requestId, 0, isNewList, apps, response.tagGroupList);
    }
}
