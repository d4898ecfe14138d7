/*
 * Copies the manager's latest location into the engine's lbsData whenever a change of non-zero
 * type arrives.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.lbs.LbsChangeListener;

class LbsListener implements LbsChangeListener {
	
	final HomeEngine engine;
	
	LbsListener(HomeEngine engine){
		this.engine = engine;
	}

	@Override
	public void onLbsChanged(int type) {
		if(type != 0)
			engine.lbsData= engine.lbsManager.getLbsData();
	}
	
}
