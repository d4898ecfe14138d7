/*
 * Delivers the page rebuilt from the cache to one HomeCallback, along with the engine's banners,
 * card cache and current pagerContext.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistantv2.model.callback.HomeCallback;

import java.util.ArrayList;

class RequestSuccessCaller implements CallbackHelper.Caller<HomeCallback> {

	final HomeEngine engine;
	final int requestId;
	final ArrayList appList;
	
	RequestSuccessCaller(HomeEngine engine,int requestId,ArrayList appList){
		this.engine = engine;
		this.requestId = requestId;
		this.appList = appList;
	}

	@Override
	public void call(HomeCallback callback) {
		// -1 fills the first argument and the stored id the second; the fifth argument is true, as
		// for a first page.
		callback.onPageLoaded(-1,requestId,engine.pagerContext.hasNext,engine.pagerContext, true, engine.banners, appList, engine.cardCache);
	}

}
