/*
 * Reports a failed first page that the cache could not replace to one HomeCallback, with the
 * task's request id and error code and no data.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistantv2.model.callback.HomeCallback;

class FailRetryCaller implements CallbackHelper.Caller<HomeCallback> {
	
	final FailRetryTask task;
	
	FailRetryCaller(FailRetryTask task){
		this.task = task;
	}

	@Override
	public void call(HomeCallback callback) {
		callback.onPageLoaded(task.requestId,task.errorCode,task.engine.pagerContext.hasNext,task.engine.pagerContext,true,null,null,null);
	}
	
}
