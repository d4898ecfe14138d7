package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;

import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Delivers a page the preloader had ready, under the preload's request id.
 */
class ListPageNotice implements CallbackHelper.Caller<AppListCallback> {
    final AppListEngine engine;
    final int listId;
    final boolean newList;
    final List<SimpleAppModel> apps;

    ListPageNotice(AppListEngine engine, int listId, boolean newList, List<SimpleAppModel> apps) {
        this.engine = engine;
        this.listId = listId;
        this.newList = newList;
        this.apps = apps;
    }

    @Override
    public void call(AppListCallback callback) {
        callback.onAppListLoaded(listId, 0, newList, apps, null);
    }
}
