package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Delivers a failed page request; firstPage tells whether it asked for the first page.
 */
class FailureNotice implements CallbackHelper.Caller<AppListCallback> {
    final AppListEngine engine;
    final int requestId;
    final int errorCode;
    final boolean firstPage;

    FailureNotice(AppListEngine engine, int requestId, int errorCode, boolean firstPage) {
        this.engine = engine;
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.firstPage = firstPage;
    }

    @Override
    public void call(AppListCallback callback) {
        callback.onAppListLoaded(requestId, errorCode, firstPage, null, null);
    }
}
