package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppFetchCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Passes the failure code through with a null list. The id is the engine's current requestId.
 */
class OneMoreAppErrorCaller implements CallbackHelper.Caller<AppFetchCallback> {
    final OneMoreAppEngine engine;
    final int errCode;

    OneMoreAppErrorCaller(OneMoreAppEngine engine, int errCode) {
        this.engine = engine;
        this.errCode = errCode;
    }

    @Override
    public void call(AppFetchCallback callback) {
        callback.onOneMoreAppFinish(this.engine.requestId, this.errCode, null);
    }
}
