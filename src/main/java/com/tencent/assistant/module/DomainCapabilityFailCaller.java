/*
 * Passes the seq and error code of a failed domain capability request to
 * onGetDomainCapabilityFail. The seq is the reqId DomainCapabilityEngine.onRequestFailed received,
 * so listeners can tell which request failed.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.DomainCapabilityCallback;

 class DomainCapabilityFailCaller implements CallbackHelper.Caller<DomainCapabilityCallback> {
    final DomainCapabilityEngine engine;
    final int seq;
    final int errorCode;
     DomainCapabilityFailCaller(DomainCapabilityEngine engine, int seq, int errorCode) {
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
    }
    @Override
    public void call(DomainCapabilityCallback callback) {
        callback.onGetDomainCapabilityFail(seq, errorCode);
    }
     
 }
