/*
 * Gives one VerifyResultCallback the sequence number, error code 0 and the result code copied from
 * the response. VerifyResultEngine creates it in onRequestSuccessed.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.VerifyResultCallback;

class VerifyResultSuccessCaller implements CallbackHelper.Caller<VerifyResultCallback> {
    final VerifyResultEngine engine;
    final int requestId;
    final int result;

    VerifyResultSuccessCaller(VerifyResultEngine verifyResultEngine, int requestId, int result) {
        this.engine = verifyResultEngine;
        this.requestId = requestId;
        this.result = result;
    }

    @Override
    public void call(VerifyResultCallback verifyResultCallback) {
        verifyResultCallback.onVerifyResult(this.requestId, 0, this.result);
    }
}
