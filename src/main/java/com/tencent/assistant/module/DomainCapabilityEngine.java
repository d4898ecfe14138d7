package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.DomainCapabilityCallback;
import com.tencent.assistant.protocol.jce.GetDomainCapabilityRequest;
import com.tencent.assistant.protocol.jce.GetDomainCapabilityResponse;

public class DomainCapabilityEngine extends BaseEngine<DomainCapabilityCallback> {

	/**
	 * Returns -1 for a null or empty domain, without sending. Otherwise it returns the seq that
	 * the callbacks report back.
	 */
	public int requestDomainCapability(String domain) {
		if (TextUtils.isEmpty(domain))
			return -1;
		GetDomainCapabilityRequest req = new GetDomainCapabilityRequest(domain);
		return send(req);
	}

	@Override
	protected void onRequestSuccessed(int reqId, JceStruct request,
			JceStruct response) {
		// The response is cast without a type check. A null response passes here and the success
		// caller reports it as a failure.
		GetDomainCapabilityResponse rsp = (GetDomainCapabilityResponse) response;
		notifyDataChangedInMainThread(new DomainCapabilitySuccessCaller(this, rsp, reqId));
	}

	@Override
	protected void onRequestFailed(int reqId, int errorCode, JceStruct request,
			JceStruct response) {	
		notifyDataChangedInMainThread(new DomainCapabilityFailCaller(this, reqId, errorCode));
	}

	
}
