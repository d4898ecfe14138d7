package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Delivers a failed app detail request with its error code and no detail.
 */
class AppDetailErrorCaller implements CallbackHelper.Caller<AppDetailCallback> {
    final AppDetailEngine engine;
    final int seq;
    final int errorCode;

    AppDetailErrorCaller(AppDetailEngine engine, int seq, int errorCode) {
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void call(AppDetailCallback callback) {
        callback.onAppDetailLoaded(seq, errorCode, null, 0);
    }
}
