package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppFetchCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class OneMoreAppTimeoutCaller implements CallbackHelper.Caller<AppFetchCallback> {
    final OneMoreAppTimeoutTask timeoutTask;

    OneMoreAppTimeoutCaller(OneMoreAppTimeoutTask timeoutTask) {
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void call(AppFetchCallback callback) {
        // Timeouts reach the callback as code -801 with a null list, under the timed-out
        // request's id.
        callback.onOneMoreAppFinish(this.timeoutTask.requestId, -801, null);
    }
}
