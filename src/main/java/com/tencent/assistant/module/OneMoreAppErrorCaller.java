package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppFetchCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Passes the failure code through with a null list. The id is the engine's requestId when this caller was created.
 */
class OneMoreAppErrorCaller implements CallbackHelper.Caller<AppFetchCallback> {
    final OneMoreAppEngine engine;
    final int errCode;
    final int requestId;

    OneMoreAppErrorCaller(OneMoreAppEngine engine, int errCode) {
        this.engine = engine;
        this.errCode = errCode;
        this.requestId = engine.requestId;
    }

    @Override
    public void call(AppFetchCallback callback) {
        callback.onOneMoreAppFinish(this.requestId, this.errCode, null);
    }
}
