package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;

import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Delivers the first page read from the cache.
 */
class ListChangedNotice implements CallbackHelper.Caller<AppListCallback> {
    final AppListEngine engine;
    final List<SimpleAppModel> apps;

    ListChangedNotice(AppListEngine engine, List<SimpleAppModel> apps) {
        this.engine = engine;
        this.apps = apps;
    }

    @Override
    public void call(AppListCallback callback) {
        callback.onAppListLoaded(0, 0, true, apps, null);
    }
}
