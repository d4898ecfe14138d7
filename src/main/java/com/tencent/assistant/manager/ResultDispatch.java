/*
 * Carries one page result, captured when ModuleResultForwarder receives it, and replays it to each
 * ModuleCallback handed to call, so every listener sees the same status, total, more-pages flag,
 * converted app list and tag groups.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.ModuleCallback;

import java.util.List;

class ResultDispatch implements CallbackHelper.Caller<ModuleCallback> {
    final int status;
    final boolean hasMore;
    final List apps;
    final List tagGroups;
    final int total;
    final ModuleResultForwarder forwarder;

    ResultDispatch(ModuleResultForwarder forwarder, int status, int total, boolean hasMore, List apps, List tagGroups) {
        this.forwarder = forwarder;
        this.status = status;
        this.total = total;
        this.hasMore = hasMore;
        this.apps = apps;
        this.tagGroups = tagGroups;
    }

    @Override
    public void call(ModuleCallback callback) {
        callback.onPageLoaded(this.status, this.total, this.hasMore, this.apps, this.tagGroups);
    }
}
