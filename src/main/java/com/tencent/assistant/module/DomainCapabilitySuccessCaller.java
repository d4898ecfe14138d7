/*
 * Decides at delivery time whether a domain capability reply counts as success. A non-null
 * response with ret 0 becomes a DomainCapabilityInfo of its domain and capabilities, passed with
 * code 0. Anything else goes to onGetDomainCapabilityFail with the same seq.
 * DomainCapabilityEngine builds this caller for every reply that arrives, casting it without a
 * type check.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.js.DomainCapabilityInfo;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.DomainCapabilityCallback;
import com.tencent.assistant.protocol.jce.GetDomainCapabilityResponse;

 class DomainCapabilitySuccessCaller implements CallbackHelper.Caller<DomainCapabilityCallback> {
    final DomainCapabilityEngine engine;
    final GetDomainCapabilityResponse response;
    final int seq;
     DomainCapabilitySuccessCaller(DomainCapabilityEngine engine, GetDomainCapabilityResponse response, int seq) {
        this.engine =engine;
        this.response = response;
        this.seq = seq;
    }
    @Override
    public void call(DomainCapabilityCallback callback) {
        // A null response (code -841, as for a missing body) or a nonzero ret reaches the failure
        // callback for this seq.
        DomainCapabilityInfo info = response == null || response.ret != 0 ? null : new DomainCapabilityInfo(response.domain, response.capabilities);
        // Example: ret 0 gives success with that info, and ret 3 gives failure with code 3.
        if (info != null) {
            callback.onGetDomainCapabilitySuccess(seq, 0, info);
        } else {
            callback.onGetDomainCapabilityFail(seq, response == null ? -841 : response.ret);
        }
    }
     
 }
