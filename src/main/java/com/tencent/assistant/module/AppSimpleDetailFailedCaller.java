package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppDetailCallback2;
import com.tencent.assistant.module.callback.CallbackHelper;

class AppSimpleDetailFailedCaller implements CallbackHelper.Caller<AppDetailCallback2> {

    final AppSimpleDetailEngine owner;
    final int requestId;
    final int errorCode;

	AppSimpleDetailFailedCaller(AppSimpleDetailEngine owner, int requestId, int errorCode) {
        this.owner = owner;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    @Override
    public void call(AppDetailCallback2 cb) {
        // Only the id and error code are reported, with no partial data.
        cb.onGetAppDetailFail(requestId, errorCode);
    }
}
