/*
 * Carries one page of card results to GameTabDataManager.handleResponse, which converts cardItems
 * and forwards the other fields unchanged to listeners through ListUpdateCaller.
 */
package com.tencent.assistantv2.manager;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.CardItemWrapper;
import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.ArrayList;
import java.util.List;

class CardListRequest {
	List<CardItemWrapper> cardItems;
	List<SimpleAppModel> appModels;
	
	boolean hasMore;
	byte[] extraData;
	/**
	 * When true, conversion restarts at slot 0 and replaces the manager's current items; otherwise
	 * it continues from the manager's item count.
	 */
	boolean isRefresh;
	ArrayList<ColorCardItem> colorCards;
	int pageType;
	int pageId;
	
	final GameTabDataManager owner;
	CardListRequest(GameTabDataManager owner){
		this.owner = owner;
	}
}
