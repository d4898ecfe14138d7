/*
 * Singleton that drives the home page feed: it owns a HomeEngine, asks it to refresh on
 * connectivity changes, on UI event 1081 and when data has aged, and relays each loaded page to
 * HomeListener listeners. Page results come back through HomeDataCallback, which calls
 * assembleCards to interleave smart cards from a SmartCardCache with plain app rows and then
 * notifyListeners to post a CardListCaller. cardCount and shownAppIds carry state across pages, so
 * positions continue and no app appears twice until a page starts again at position zero.
 */
package com.tencent.assistantv2.manager;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.CallbackNotifier;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.manager.smartcard.SmartCardManager;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.Banner;
import com.tencent.assistant.smartcard.SmartCardCache;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.banner.AltRollBanner;
import com.tencent.assistantv2.component.banner.BannerItem;
import com.tencent.assistantv2.component.banner.RollBanner;
import com.tencent.assistantv2.component.banner.RoundRectBanner;
import com.tencent.assistantv2.home.HomeEngine;
import com.tencent.assistantv2.home.PagerContext;
import com.tencent.assistantv2.model.callback.HomeListener;

import java.util.ArrayList;
import java.util.List;

public class HomePageManager extends CallbackNotifier<HomeListener> implements UIEventListener, NetworkMonitor.ConnectivityChangeListener {
    private static HomePageManager instance = null;
    private HomeEngine dataLoader;
    private HomeDataCallback loadListener;
    private APN networkType;
    /**
     * Number of items assembled since the last reset; HomeDataCallback passes it as the start
     * position of the next page.
     */
    int cardCount;
    /**
     * Zero until the first page result arrives, so tryTriggerUpdate does nothing before then.
     */
    long lastUpdateTime;
    /**
     * Each flag lets repeated init calls skip the step it guards.
     */
    private volatile boolean listenerRegistered;
    private volatile boolean requestStarted;
    /**
     * IDs of apps already placed, as a row or inside a smart card, since the last reset;
     * assembleCards uses it to avoid duplicates across pages.
     */
    private List<Long> shownAppIds;

    private HomePageManager() {
        this.listenerRegistered = false;
        this.requestStarted = false;
        this.cardCount = 0;
        this.lastUpdateTime = 0;
        this.networkType = APN.NO_NETWORK;
        this.dataLoader = new HomeEngine();
        this.loadListener = new HomeDataCallback(this);
        this.shownAppIds = new ArrayList();
        // Listens for events 1033 and 1081, but handleUIEvent acts on 1081 only.
        AstApp.self().getEventDispatcher().addUIEventListener(1033, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1081, this);
        ConnectionManager.getInstance().addConnectivityListener(this);
    }

    public static synchronized HomePageManager getInstance() {
        HomePageManager homePageManager;
        synchronized (HomePageManager.class) {
            if (instance == null) {
                instance = new HomePageManager();
            }
            homePageManager = instance;
        }
        return homePageManager;
    }

    /**
     * The first call refreshes only if the engine holds no data yet, and registers loadListener so
     * page results reach HomeDataCallback; later calls skip both steps.
     */
    public void init() {
        if (!this.requestStarted) {
            this.requestStarted = true;
            if (!this.dataLoader.hasData()) {
                this.dataLoader.refresh();
            }
        }
        if (!this.listenerRegistered) {
            this.listenerRegistered = true;
            SmartCardManager.getInstance();
            this.dataLoader.register(this.loadListener);
        }
    }

    /**
     * true asks the engine for the page after context; false refreshes and ignores context.
     */
    public void loadData(boolean isRefresh, PagerContext context) {
        if (isRefresh) {
            this.dataLoader.loadNextPage(context);
        } else {
            this.dataLoader.refresh();
        }
    }

    /**
     * Returns the engine's error code, not a count of items.
     */
    public int getLoadedCount() {
        return this.dataLoader.getErrorCode();
    }

    public PagerContext getConfig() {
        return this.dataLoader.getPagerContext();
    }

    public boolean hasFilter() {
        return this.dataLoader.getPagerContext().hasNext;
    }

    /**
     * Reassembles the engine's current data from position zero, which also clears shownAppIds and
     * cardCount.
     */
    public List<SearchResultItem> getSmartCards() {
        return assembleCards(this.dataLoader.getCardCache(), this.dataLoader.getAppList(), 0);
    }

    public boolean hasAppData() {
        ArrayList<SimpleAppModel> list = this.dataLoader.getAppList();
        return list != null && list.size() > 0;
    }

    public List<BannerItem> getBanners() {
        return toBannerItems(this.dataLoader.getBanners());
    }

    public AppListPageModel getPageInfo() {
        return this.dataLoader.getDataCache();
    }

    @Override // com.tencent.assistant.manager.NetworkMonitor.ConnectivityChangeListener
    public void onConnected(APN network) {
        // Without data any connection refreshes; with data, only a move to WIFI from the last
        // recorded type does, unless Wi-Fi refresh is disabled. networkType is not updated here,
        // only in onDisconnected and onConnectivityChanged, and starts as NO_NETWORK.
        if (!this.dataLoader.hasData()) {
            this.dataLoader.refresh();
        } else if (this.networkType != APN.WIFI && network == APN.WIFI && !NetworkUtils.isWifiRefreshDisabled()) {
            this.dataLoader.refresh();
        }
    }

    @Override // com.tencent.assistant.manager.NetworkMonitor.ConnectivityChangeListener
    public void onDisconnected(APN network) {
        this.networkType = network;
    }

    @Override // com.tencent.assistant.manager.NetworkMonitor.ConnectivityChangeListener
    public void onConnectivityChanged(APN oldNetwork, APN newNetwork) {
        this.networkType = newNetwork;
        // Only a change from another type into WIFI refreshes; WIFI to WIFI or WIFI to another
        // type does not.
        if (oldNetwork != APN.WIFI && newNetwork == APN.WIFI && !NetworkUtils.isWifiRefreshDisabled()) {
            this.dataLoader.refresh();
        }
    }

    @Override // com.tencent.assistant.event.listener.UIEventListener
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1081:
                this.dataLoader.refresh();
                return;
            default:
                return;
        }
    }

    public void tryTriggerUpdate() {
        if (Global.isDev()) {
            XLog.d("HomePageManager", "try trigger update");
        }
        // Example: with an interval of 300000 ms and a last update at 1000, a call at 301001
        // refreshes while one at 301000 does not, since the test is strictly greater.
        if (this.lastUpdateTime > 0) {
            long now = System.currentTimeMillis();
            if (now - this.lastUpdateTime > SettingsManager.getInstance().getHomePageIntervalMillis()) {
                if (Global.isDev()) {
                    XLog.d("HomePageManager", "trigger refresh network.lastUpdateTime:" + this.lastUpdateTime + ",update interval:" + SettingsManager.getInstance().getHomePageIntervalMillis());
                }
                this.dataLoader.refresh();
            }
        }
    }

    public long getDataTimestamp() {
        return this.dataLoader.getLastUpdateTime();
    }

    /**
     * Returns null for a null list and otherwise a new list, possibly empty; null entries and
     * types other than 1, 2 and 3 are dropped, so types [1, 5, 3] give a RoundRectBanner then a
     * RollBanner.
     */
    List<BannerItem> toBannerItems(List<Banner> banners) {
        BannerItem item;
        if (banners == null) {
            return null;
        }
        List<BannerItem> bannerList = new ArrayList<>(6);
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                Banner b = banners.get(i);
                if (b != null) {
                    switch (b.getType()) {
                        case 1:
                            item = new RoundRectBanner(b);
                            break;
                        case 2:
                            item = new AltRollBanner(b);
                            break;
                        case 3:
                            item = new RollBanner(b);
                            break;
                        default:
                            item = null;
                            break;
                    }
                    if (item != null) {
                        bannerList.add(item);
                    }
                }
            }
        }
        return bannerList;
    }

    /**
     * postCallback comes from CallbackNotifier; the CardListCaller carries the result to each
     * listener.
     */
    final void notifyListeners(int type, int code, boolean isLast, PagerContext context, boolean bFromCache, List<BannerItem> bannerItems, List<SearchResultItem> appItems) {
        postCallback(new CardListCaller(this, type, code, isLast, context, bFromCache, bannerItems, appItems));
    }

    /**
     * Builds one page of items, placing a smart card wherever the cache has one for the current
     * position and otherwise the next app not yet shown. Returns null when cache or appList is
     * null or no unshown app remains; otherwise a list, possibly empty, whose size is added to
     * cardCount.
     */
    final synchronized List<SearchResultItem> assembleCards(SmartCardCache cache, List<SimpleAppModel> appList, int startPos) {
        List<SearchResultItem> assembleList;
        if (cache == null || appList == null) {
            assembleList = null;
        } else {
            // Position zero means a new list, so IDs from earlier pages no longer block apps.
            if (startPos == 0) {
                this.shownAppIds.clear();
                this.cardCount = 0;
            }
            // Apps shown on earlier pages are removed up front; leftAppList is a copy, so appList
            // itself stays unchanged.
            List<SimpleAppModel> deleteList = new ArrayList<>();
            for (Long id : this.shownAppIds) {
                for (SimpleAppModel app : appList) {
                    if (app.appId == id.longValue()) {
                        deleteList.add(app);
                    }
                }
            }
            List<SimpleAppModel> leftAppList = new ArrayList<>(appList);
            leftAppList.removeAll(deleteList);
            if (leftAppList != null && leftAppList.size() > 0) {
                assembleList = new ArrayList<>();
                int count = 0;
                int position = startPos;
                // count indexes leftAppList and moves only while an app row is sought; position
                // moves only when an item is added, so a card takes a position but no app.
                // Example: IDs 1, 2, 3 from position 0, with pickCard returning a card covering
                // app 2 at position 1, give [app 1, card, app 3].
                while (count < leftAppList.size()) {
                    SearchResultItem item = new SearchResultItem();
                    XLog.d("SmartCard", "start.....assemble position:" + position);
                    List<SmartCardBaseModel> final_cards = cache.getCards(position);
                    if (final_cards == null || final_cards.size() <= 0) {
                        XLog.d("SmartCard", "finish..... position:" + position + ",null value.");
                    } else {
                        // pickCard receives shownAppIds, and the chosen card's app IDs are then
                        // added so later rows skip those apps.
                        item.appSummary = SmartCardManager.getInstance().pickCard(final_cards, this.shownAppIds);
                        if (Global.isDev()) {
                            XLog.d("SmartCard", "finish.....assemble position:" + position + ",process smart card.position:" + position + ",smart type:" + (item.appSummary != null ? Integer.valueOf(item.appSummary.cardType) : "xx") + ",smartCardModel:" + item.appSummary);
                        }
                        if (item.appSummary != null) {
                            SmartCardManager.getInstance().dispatchCard(item.appSummary);
                            // status is 2 for a smart card item and 1 for an app row.
                            item.status = 2;
                            List<Long> appIds = item.appSummary.getAppIds();
                            if (appIds != null) {
                                this.shownAppIds.addAll(appIds);
                            }
                        }
                    }
                    // No smart card here: take the next app not shown yet
                    if (item.appSummary == null) {
                        // Skips apps a card already covered; if every remaining app is shown, the
                        // item stays empty, count reaches the end and the loop stops without
                        // adding it.
                        do {
                            SimpleAppModel candidate = leftAppList.get(count);
                            if (!this.shownAppIds.contains(Long.valueOf(candidate.appId))) {
                                item.appModel = candidate;
                                item.status = 1;
                                this.shownAppIds.add(Long.valueOf(item.appModel.appId));
                            }
                            count++;
                            if (item.appModel != null) {
                                break;
                            }
                        } while (count < leftAppList.size());
                    }
                    if (item.appModel != null || item.appSummary != null) {
                        position++;
                        assembleList.add(item);
                    }
                }
                if (assembleList != null) {
                    this.cardCount += assembleList.size();
                }
            } else {
                assembleList = null;
            }
        }
        return assembleList;
    }
}
