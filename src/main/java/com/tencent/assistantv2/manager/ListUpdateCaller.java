/*
 * Delivers one converted page to a GameTabDataCallback: GameTabDataManager.postCallback invokes
 * call, which passes the request's page type, id, more flag, extra data, refresh flag and color
 * cards together with the converted rows.
 */
package com.tencent.assistantv2.manager;

import com.tencent.assistant.module.callback.CallbackHelper.Caller;
import com.tencent.assistantv2.model.callback.GameTabDataCallback;

import java.util.List;

class ListUpdateCaller implements Caller<GameTabDataCallback> {
	
	final CardListRequest request;
	final List items;
	final GameTabDataManager owner;
	ListUpdateCaller(GameTabDataManager owner,CardListRequest request, List items){
		this.owner = owner;
		this.request = request;
		this.items = items;
	}
	@Override
	public void call(GameTabDataCallback callback) {
		callback.onDataReceived(request.pageType,request.pageId,request.hasMore, 
				request.extraData, request.isRefresh,
				request.colorCards, items);
	}

}
