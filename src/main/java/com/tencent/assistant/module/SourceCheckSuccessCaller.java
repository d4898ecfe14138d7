/*
 * Delivers a successful source check to one SourceCheckCallback and chooses which app detail to
 * pass by the type stored in the original request. It keeps the request so that call can read that
 * type when it runs.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SourceCheckCallback;
import com.tencent.assistant.protocol.jce.SourceCheckRequest;
import com.tencent.assistant.protocol.jce.SourceCheckResponse;

class SourceCheckSuccessCaller implements CallbackHelper.Caller<SourceCheckCallback> {
    final SourceCheckEngine engine;
    final JceStruct request;
    final int requestId;
    final SourceCheckResponse response;

    SourceCheckSuccessCaller(SourceCheckEngine sourceCheckEngine, JceStruct jceStruct, int requestId, SourceCheckResponse sourceCheckResponse) {
        this.engine = sourceCheckEngine;
        this.request = jceStruct;
        this.requestId = requestId;
        this.response = sourceCheckResponse;
    }

    @Override
    public void call(SourceCheckCallback sourceCheckCallback) {
        // Type 1 passes the response's single detail field. Every other type passes the first
        // entry of appDetails, or null when that list is empty or missing.
        if (((SourceCheckRequest) this.request).type == (byte) 1) {
            sourceCheckCallback.onSourceCheckSuccess(this.requestId, 0, this.response.result, this.response.getCheckInfo(), this.response.detail);
        } else {
            sourceCheckCallback.onSourceCheckSuccess(this.requestId, 0, this.response.result, this.response.getCheckInfo(), this.engine.getFirstDetail(this.response));
        }
    }
}
