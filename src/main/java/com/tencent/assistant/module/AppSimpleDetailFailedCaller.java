/*
 * Wraps a failed simple-detail request so the callback can be invoked later on the main thread,
 * forwarding only the request id and the error code to the failure method.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppSimpleDetailCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class AppSimpleDetailFailedCaller implements CallbackHelper.Caller<AppSimpleDetailCallback> {

    final AppSimpleDetailEngine owner;
    final int requestId;
    final int errorCode;

	AppSimpleDetailFailedCaller(AppSimpleDetailEngine owner, int requestId, int errorCode) {
        this.owner = owner;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    @Override
    public void call(AppSimpleDetailCallback cb) {
        cb.onGetAppDetailFail(requestId, errorCode);
    }
}
