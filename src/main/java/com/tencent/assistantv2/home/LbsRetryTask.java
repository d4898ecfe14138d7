/*
 * Restarts location lookup on a worker thread each time HomeEngine requests a first page.
 */
package com.tencent.assistantv2.home;

class LbsRetryTask implements Runnable {
	
	final HomeEngine engine;
	LbsRetryTask(HomeEngine engine){
		this.engine = engine;
	}
	@Override
	public void run() {
		engine.lbsManager.start();
	}
	
}
