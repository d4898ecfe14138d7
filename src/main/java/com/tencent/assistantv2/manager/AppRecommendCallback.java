/*
 * Receives a recommend-tab page result, stamps the owning GameTabDataManager's update time, copies
 * every result field into a new CardListRequest and hands it, with the smart card cache, to the
 * owner's handleResponse. The owner's requesting flag is set only when the code is non-negative
 * and at least one card item arrived.
 */
package com.tencent.assistantv2.manager;

import com.tencent.assistant.Global;
import com.tencent.assistant.protocol.jce.CardItemWrapper;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.smartcard.SmartCardCache;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.callback.RecommendTabCallback;

import java.util.ArrayList;
import java.util.List;

class AppRecommendCallback implements RecommendTabCallback {
   final  GameTabDataManager owner;

    AppRecommendCallback(GameTabDataManager gameTabDataManager) {
        owner = gameTabDataManager;
    }

    @Override // com.tencent.assistantv2.model.callback.RecommendTabCallback
    public void onRecommendResult(int type, int errorCode, boolean isLast, byte[] contextData, boolean loadMore, ArrayList<ColorCardItem> colorCardList, List<CardItemWrapper> dataList, SmartCardCache smartCache) {
        String str = "GameTabDataManager";
        if (Global.isDev()) {
            XLog.d(str, "onAppRecommendListLoadedFinished.code:" + errorCode + ",color size:" + (colorCardList != null ? colorCardList.size() : 0) + ",data size:" + (dataList != null ? dataList.size() : 0));
        }
        // Stamped on every result, failures included, before the request is built.
        owner.lastUpdateTime = System.currentTimeMillis();
        CardListRequest cardListRequest = new CardListRequest(owner);
        cardListRequest.pageType = type;
        // The result code goes into pageId, isLast into hasMore and loadMore into isRefresh, so
        // code reading CardListRequest sees these field names rather than the callback's parameter
        // names.
        cardListRequest.pageId = errorCode;
        cardListRequest.hasMore = isLast;
        cardListRequest.extraData = contextData;
        cardListRequest.isRefresh = loadMore;
        cardListRequest.colorCards = colorCardList;
        cardListRequest.appModels = null;
        cardListRequest.cardItems = dataList;
        if (errorCode >= 0 && dataList != null && dataList.size() > 0) {
            owner.requesting = true;
        }
        owner.handleResponse(cardListRequest, smartCache);
    }
}
