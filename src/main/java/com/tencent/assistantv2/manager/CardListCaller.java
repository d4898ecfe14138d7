/*
 * Holds one home-list result so CallbackHelper can replay it to each registered HomeListener; call
 * passes the stored values on unchanged, in the constructor's argument order.
 */
package com.tencent.assistantv2.manager;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistantv2.component.banner.BannerItem;
import com.tencent.assistantv2.home.PagerContext;
import com.tencent.assistantv2.model.callback.HomeListener;

import java.util.List;

class CardListCaller implements CallbackHelper.Caller<HomeListener> {
    final HomePageManager owner;
    final int type;
    final int code;
    final boolean isLast;
    final PagerContext context;
    final boolean fromCache;
    /**
     * Both lists are kept by reference as raw List, so every listener receives the very list
     * objects given to notifyListeners, and later changes to them show through.
     */
    final List banners;
    final List items;

    CardListCaller(HomePageManager homePageManager, int type, int errorCode, boolean isLastPage, PagerContext contextData, boolean isFromCaches, List<BannerItem> banners, List<SearchResultItem> smartSearch) {
        owner = homePageManager;
        this.type = type;
        code = errorCode;
        isLast = isLastPage;
        context = contextData;
        fromCache = isFromCaches;
        this.banners = banners;
        items = smartSearch;
    }

    @Override // com.tencent.assistant.module.callback.CallbackHelper.Caller
    public void call(HomeListener listener) {
        listener.onHomeListLoaded(type, code, isLast, context, fromCache, banners, items);
    }
}
