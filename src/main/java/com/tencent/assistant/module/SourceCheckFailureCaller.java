/*
 * Reports a failed source check to one SourceCheckCallback with the request sequence and error
 * code. SourceCheckEngine creates it in onRequestFailed and delivers it through
 * notifyDataChangedInMainThread.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SourceCheckCallback;

class SourceCheckFailureCaller implements CallbackHelper.Caller<SourceCheckCallback> {
    final SourceCheckEngine engine;
    final int errorCode;
    final int requestId;

    SourceCheckFailureCaller(SourceCheckEngine sourceCheckEngine, int requestId, int errorCode) {
        this.engine = sourceCheckEngine;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    @Override
    public void call(SourceCheckCallback sourceCheckCallback) {
        sourceCheckCallback.onSourceCheckFail(this.requestId, this.errorCode);
    }
}
