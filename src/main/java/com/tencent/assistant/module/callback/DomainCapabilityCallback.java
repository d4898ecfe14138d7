package com.tencent.assistant.module.callback;

import com.tencent.assistant.js.DomainCapabilityInfo;

/**
 * Receives what a web page's domain may do through the JS bridge, from DomainCapabilityEngine.
 */
public interface DomainCapabilityCallback extends ActionCallback {
    void onGetDomainCapabilitySuccess(int seq, int errorCode, DomainCapabilityInfo info);

    void onGetDomainCapabilityFail(int seq, int errorCode);
}
