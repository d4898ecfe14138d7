package com.tencent.assistant.module;

import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Delivers a received app detail, with the server's result code as the extra.
 */
class AppDetailSuccessCaller implements CallbackHelper.Caller<AppDetailCallback> {
    final AppDetailEngine engine;
    final int seq;
    final AppModelInfo model;
    final int returnCode;

    AppDetailSuccessCaller(AppDetailEngine engine, int seq, AppModelInfo model, int returnCode) {
        this.engine = engine;
        this.seq = seq;
        this.model = model;
        this.returnCode = returnCode;
    }

    @Override
    public void call(AppDetailCallback callback) {
        callback.onAppDetailLoaded(seq, 0, model, returnCode);
    }
}
