/*
 * Reports a failed later page to one HomeCallback with its request id and error code. It reads the
 * engine's pagerContext when called, so the position stays at the last page shown.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistantv2.model.callback.HomeCallback;

class RequestFailCaller implements CallbackHelper.Caller<HomeCallback> {
	
	final HomeEngine engine;
	final int errorCode;
	final int requestId;
	
	RequestFailCaller(HomeEngine engine,int seqId,int errorCode){
		this.engine = engine;
		this.errorCode = errorCode;
		this.requestId = seqId;
	}

	@Override
	public void call(HomeCallback callback) {
		callback.onPageLoaded(requestId,errorCode,engine.pagerContext.hasNext,engine.pagerContext,false,null,null,null);
	}
	
}
