/*
 * Starts location lookup on a worker thread, once, from the HomeEngine constructor.
 */
package com.tencent.assistantv2.home;

class LbsStartTask  implements Runnable {
	final HomeEngine engine;
	LbsStartTask(HomeEngine engine){
		this.engine = engine;
	}
	@Override
	public void run() {
		engine.lbsManager.start();
	}
}
