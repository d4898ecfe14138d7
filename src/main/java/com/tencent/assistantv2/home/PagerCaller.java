/*
 * Delivers a page the engine has just received and shown to one HomeCallback, with error code 0,
 * the page's own apps, and the engine's banners and card cache.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.callback.HomeCallback;

import java.util.ArrayList;

class PagerCaller implements CallbackHelper.Caller<HomeCallback>{

	/**
	 * Holds the refresh flag HomeEngine passes, not whether more pages exist; that comes from
	 * pagerContext.hasNext.
	 */
	final boolean hasNext;
	final HomeEngine engine;
	final PagerContext pagerContext;
	final int requestId;
	final ArrayList appList;
	
	PagerCaller(HomeEngine engine,PagerContext context,int requestId,boolean hasNext,ArrayList appList){
		this.engine = engine;
		this.pagerContext = context;
		this.requestId = requestId;
		this.hasNext=hasNext;
		this.appList = appList;
	}

	@Override
	public void call(HomeCallback callback) {
		XLog.d("GetHomeEngine","to caller has next:"+pagerContext.hasNext+",pagerContext:"+pagerContext);
		callback.onPageLoaded(requestId, 0, this.pagerContext.hasNext,this.pagerContext , hasNext, engine.banners, appList, engine.cardCache);
	}
	
}
