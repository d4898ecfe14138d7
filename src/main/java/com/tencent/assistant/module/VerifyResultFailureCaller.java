/*
 * Passes the sequence number and error code of a failed verification request to one
 * VerifyResultCallback. VerifyResultEngine creates it in onRequestFailed and hands it to
 * notifyDataChanged.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.VerifyResultCallback;

class VerifyResultFailureCaller implements CallbackHelper.Caller<VerifyResultCallback> {
    final VerifyResultEngine engine;
    final int errorCode;
    final int requestId;

    VerifyResultFailureCaller(VerifyResultEngine verifyResultEngine, int requestId, int errorCode) {
        this.engine = verifyResultEngine;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    @Override
    public void call(VerifyResultCallback verifyResultCallback) {
        verifyResultCallback.onVerifyError(this.requestId, this.errorCode);
    }
}
