/*
 * Merges two asynchronous answers, the smart cards from SmartCardsEngine and an app list from
 * RecommendEngine, into one list of entries for the app tab. SmartCardCallback sets cardsReady and
 * appsReady as each answer lands and holds an early app list in pendingData. Once both flags are
 * true, notifyDataReady runs buildEntries and passes the result to postCallback wrapped in an
 * AppTabUpdateCaller. buildEntries fills each slot with a smart card picked for that position, or
 * else with the next app not yet placed, and keeps usedAppIds and itemCount across pages.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.CallbackNotifier;
import com.tencent.assistant.manager.smartcard.SmartCardManager;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.module.RecommendEngine;
import com.tencent.assistant.module.SmartCardsEngine;
import com.tencent.assistant.module.callback.SmartCardUpdateCallback;
import com.tencent.assistant.smartcard.SmartCardStore;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class AppTabDataManager extends CallbackNotifier<SmartCardUpdateCallback> {

    private SmartCardsEngine smartCardsEngine;

    /**
     * Time of the last app list answer, set by SmartCardCallback. It stays 0 until the first
     * answer, which keeps triggerUpdate from refreshing.
     */
    long lastUpdateTime;

    private RecommendEngine recommendEngine;

    SmartCardStore smartCardStore;

    private SmartCardCallback callback;

    /** Set once the smart card response has arrived. */
    volatile boolean cardsReady;

    /** Set once the app list response has arrived. */
    volatile boolean appsReady;

    /** App list data held back until the smart cards are ready. */
    SmartCardData pendingData;

    /** Ids of the apps already placed in the list. */
    private List<Long> usedAppIds;

    /**
     * Entries built since the list last restarted at slot 0. notifyDataReady uses it as the slot
     * where the next page begins.
     */
    private int itemCount;

    public AppTabDataManager() {
        this.smartCardsEngine = new SmartCardsEngine();
        this.lastUpdateTime = 0;
        this.recommendEngine = RecommendEngine.getInstance();
        this.smartCardStore = new SmartCardStore();
        this.callback = new SmartCardCallback(this);
        this.cardsReady = false;
        this.appsReady = false;
        this.usedAppIds = new ArrayList();
        this.recommendEngine.register(this.callback);
        this.smartCardsEngine.register(this.callback);
    }

    /**
     * Both flags go false before the new card request, so notifyDataReady does nothing until a
     * card answer and an app list answer have both come in again.
     */
    public void resetState() {
        this.cardsReady = false;
        this.appsReady = false;
        this.recommendEngine.clear();
        this.smartCardsEngine.requestSmartCards(1);
    }

    public int getAppCount() {
        return this.recommendEngine.refresh();
    }

    public void refresh() {
        resetState();
    }

    public AppListPageModel buildSnapshot() {
        AppListPageModel model = this.recommendEngine.getSnapshot();
        model.setResultItems(buildEntries(model.getAppList(), 0));
        model.setAppList(null);
        return model;
    }

    public void triggerUpdate() {
        if (Global.isDev()) {
            XLog.d("AppTabDataManager", "try trigger update");
        }
        // Refreshes only after at least one list has loaded and more than the home page interval
        // has passed. With an interval of 600000 ms, a list loaded 700000 ms ago triggers a
        // refresh and one loaded 500000 ms ago does not.
        if (this.lastUpdateTime > 0 && System.currentTimeMillis() - this.lastUpdateTime > SettingsManager.getInstance().getHomePageIntervalMillis()) {
            if (Global.isDev()) {
                XLog.d("AppTabDataManager", "trigger refresh network.lastUpdateTime:" + this.lastUpdateTime + ",update interval:" + SettingsManager.getInstance().getHomePageIntervalMillis());
            }
            refresh();
        }
    }

    public void notifyDataReady(SmartCardData cardCallbackData) {
        if (this.cardsReady && this.appsReady && cardCallbackData != null) {
            // Slot numbering continues from the items already built. An isEnd answer restarts at
            // slot 0, which makes buildEntries forget the placed apps and reset itemCount.
            int index = this.itemCount;
            if (cardCallbackData.isEnd) {
                index = 0;
            }
            postCallback(new AppTabUpdateCaller(this, cardCallbackData, buildEntries(cardCallbackData.apps, index)));
        }
    }

    /**
     * Synchronized on the manager, the same lock SmartCardCallback takes while adding cards, and
     * returns null for a null or empty list. Example: apps A, B and C from slot 0, with a card
     * picked at slot 1 whose getAppIds holds B. Slot 0 takes A, slot 1 takes the card and marks B
     * used, and slot 2 skips B and takes C, giving three items and itemCount 3.
     */
    public synchronized List<SearchResultItem> buildEntries(List<SimpleAppModel> appModelList, int startGroupIndex) {
        List<SearchResultItem> arrayList;
        SimpleAppModel appModel;
        if (appModelList != null) {
            if (appModelList.size() > 0) {
                if (startGroupIndex == 0) {
                    this.usedAppIds.clear();
                    this.itemCount = 0;
                }
                // leave out apps that are already placed
                ArrayList placedApps = new ArrayList();
                // Collects every incoming app whose id was placed on an earlier page, so removeAll
                // drops them before any slot is filled.
                for (Long l : this.usedAppIds) {
                    for (SimpleAppModel simpleAppModel : appModelList) {
                        if (simpleAppModel.appId == l.longValue()) {
                            placedApps.add(simpleAppModel);
                        }
                    }
                }
                ArrayList freshApps = new ArrayList(appModelList);
                freshApps.removeAll(placedApps);
                arrayList = new ArrayList();
                int start = startGroupIndex;
                int i = 0;
                while (i < freshApps.size()) {
                    SearchResultItem resultItem = new SearchResultItem();
                    // a fitting smart card takes the slot, otherwise the next unused app does
                    List<SmartCardBaseModel> cards = this.smartCardStore.getCards(start);
                    // pickCard is given usedAppIds. A picked card is dispatched, marked with
                    // status 2, and its app ids are recorded so the app slots that follow skip
                    // them.
                    if (cards != null && cards.size() > 0 && (resultItem.appSummary = SmartCardManager.getInstance().pickCard(cards, this.usedAppIds)) != null) {
                        SmartCardManager.getInstance().dispatchCard(resultItem.appSummary);
                        resultItem.status = 2;
                        List<Long> appIds = resultItem.appSummary.getAppIds();
                        if (appIds != null) {
                            this.usedAppIds.addAll(appIds);
                        }
                    }
                    // A card slot leaves i unchanged. Only app slots consume the list, and they
                    // move i past any apps already used.
                    if (resultItem.appSummary == null) {
                        do {
                            appModel = (SimpleAppModel) freshApps.get(i);
                            if (!this.usedAppIds.contains(Long.valueOf(appModel.appId))) {
                                resultItem.appModel = appModel;
                                resultItem.status = 1;
                                this.usedAppIds.add(Long.valueOf(appModel.appId));
                            }
                            i++;
                        } while (resultItem.appModel == null && i < freshApps.size());
                    }
                    // start counts slots, so the card lookup key advances for card slots and app
                    // slots alike.
                    start++;
                    arrayList.add(resultItem);
                }
                if (arrayList != null) {
                    this.itemCount += arrayList.size();
                }
                return arrayList;
            }
        }
        arrayList = null;
        return arrayList;
    }
}
