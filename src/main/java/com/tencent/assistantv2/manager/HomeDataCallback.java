/*
 * Turns each HomeEngine page result into listener notifications: it records the refresh time in
 * the manager and in SettingsManager, assembles app rows and smart cards, converts the banners,
 * and posts the result through notifyListeners.
 */
package com.tencent.assistantv2.manager;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.Banner;
import com.tencent.assistant.smartcard.SmartCardCache;
import com.tencent.assistantv2.home.PagerContext;
import com.tencent.assistantv2.model.callback.HomeCallback;

import java.util.List;

class HomeDataCallback implements HomeCallback {
    final HomePageManager owner;

    HomeDataCallback(HomePageManager homePageManager) {
        owner = homePageManager;
    }

    @Override // com.tencent.assistantv2.model.callback.HomeCallback
    public void onPageLoaded(int type, int errorCode, boolean isLast, PagerContext context, boolean bFromCache, List<Banner> banners, List<SimpleAppModel> appList, SmartCardCache cache) {
        // A cached page starts a new list: cardCount 0 makes assembleCards clear shownAppIds and
        // number positions from zero, while a network page continues from the count already
        // assembled.
        if (bFromCache) {
            owner.cardCount = 0;
        }
        owner.lastUpdateTime = System.currentTimeMillis();
        SettingsManager.getInstance().setLastRefreshTime(owner.lastUpdateTime);
        System.currentTimeMillis();
        List<SearchResultItem> smartCardList = owner.assembleCards(cache, appList, owner.cardCount);
        owner.notifyListeners(type, errorCode, isLast, context, bFromCache, owner.toBannerItems(banners), smartCardList);
    }
}
