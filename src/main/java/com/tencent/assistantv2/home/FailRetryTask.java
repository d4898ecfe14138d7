/*
 * Runs on a worker thread after a shown first page fails: it tries to show the cached page, and
 * reports the error only if that fails.
 */
package com.tencent.assistantv2.home;

class FailRetryTask implements Runnable {
	final HomeEngine engine;
	final int errorCode;
	final int requestId;
	
	FailRetryTask(HomeEngine engine, int errorCode, int seqId) {
		this.engine = engine;
		this.errorCode = errorCode;
		this.requestId = seqId;
	}

	@Override
	public void run() {
		if(!engine.loadCachedData(errorCode))
			engine.notifyDataChangedInMainThread(new FailRetryCaller(this));
	}

}
