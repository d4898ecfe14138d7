/*
 * Delivers a prefetched page to one HomeCallback with error code 0, that page's apps, and the
 * engine's pagerContext and card cache. HomeEngine builds it when loadNextPage serves a page from
 * NextPageLoader.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.callback.HomeCallback;

import java.util.ArrayList;

class DataPageCaller implements CallbackHelper.Caller<HomeCallback>{
	final HomeEngine engine;
	final boolean hasNext;
	final int requestId;
	final ArrayList appList;
	
	DataPageCaller(HomeEngine engine,boolean hasNext,int requestId,ArrayList appList){
		this.engine = engine;
		this.hasNext = hasNext;
		this.requestId = requestId;
		this.appList = appList;
	}

	@Override
	public void call(HomeCallback callback) {
		XLog.d("GetHomeEngine", "to caller has next:"+hasNext+",pagerContext:"+engine.pagerContext);
		// Banners are null, and the fifth argument is false where PagerCaller passes its refresh
		// flag.
		callback.onPageLoaded(requestId, 0, this.hasNext, engine.pagerContext, false, null, this.appList, engine.cardCache);
	}
	
}
