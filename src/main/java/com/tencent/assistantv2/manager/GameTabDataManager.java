/*
 * Feeds the game tab: it starts RecommendTabEngine loads, turns each page of CardItemWrapper into
 * SearchResultItem rows by mixing smart cards from SmartCardCache with ordinary cards, and posts
 * the rows to registered GameTabDataCallback listeners. loadedAppIds and itemCount are the shared
 * state; they remove duplicate apps across pages and give the starting slot of the next page, and
 * both reset when a page converts from slot 0. It also listens for connectivity and refreshes on
 * reconnect while requesting is false.
 */
package com.tencent.assistantv2.manager;

import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.CallbackNotifier;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor.ConnectivityChangeListener;
import com.tencent.assistant.manager.smartcard.SmartCardManager;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.RecommendTabEngine;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.CardItemWrapper;
import com.tencent.assistant.smartcard.SmartCardCache;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.callback.GameTabDataCallback;

import java.util.ArrayList;
import java.util.List;

public class GameTabDataManager extends CallbackNotifier<GameTabDataCallback> implements ConnectivityChangeListener {
	long lastUpdateTime  = 0L;
	private int itemCount;
	
	private RecommendTabEngine engine;
	private AppRecommendCallback networkListener;
	
	volatile boolean requesting;
	List<Long> loadedAppIds;
	private List<SearchResultItem> currentItems;
	private APN currentNetwork;
	public GameTabDataManager() {
		super();
		engine = RecommendTabEngine.getInstance();
		networkListener  = new AppRecommendCallback(this);
		requesting = false;
		loadedAppIds = new ArrayList<Long>();
		currentItems = new ArrayList<SearchResultItem>();
		currentNetwork = APN.NO_NETWORK;
		ConnectionManager.getInstance().addConnectivityListener(this);
	}

	public void start() {
		engine.register(networkListener);
		engine.refreshAsync();
	}
	
	/**
	 * Returns whatever int engine.loadMore returns; no count is computed here.
	 */
	public int getItemCount() {
		return engine.loadMore();
	
	}
	/**
	 * Returns whatever int engine.refresh returns.
	 */
	public int getCurrentPage() {
		return engine.refresh();
	}
	
	/**
	 * Returns the engine's model with its items replaced by the last refresh page's rows and its
	 * page map cleared.
	 */
	public AppListPageModel buildModel() {
		AppListPageModel model = engine.getResultModel();
		
		model.setItems(currentItems);
		model.setPageMap(null);
		return model;
	}
	public void triggerUpdate() {
		if (Global.isDev()) {
			XLog.d("GameTabDataManager","try trigger update");
		}
		// Refreshes only when lastUpdateTime is set and more than the home page interval has
		// passed: with a 600000 ms interval, an update 700000 ms ago refreshes, while
		// lastUpdateTime 0 never does.
		if (lastUpdateTime>0
				&& (System.currentTimeMillis() - lastUpdateTime > SettingsManager.getInstance().getHomePageIntervalMillis())) {
			if (Global.isDev()) {
				XLog.d("GameTabDataManager","trigger refresh network.lastUpdateTime:"
						+ lastUpdateTime
						+ ",update interval:" 
						+ SettingsManager.getInstance().getHomePageIntervalMillis());
			}
			getCurrentPage();
		} 
	}
	
	public void handleResponse(CardListRequest request, SmartCardCache cardCache) {
		if (request != null) {
			// A later page continues from itemCount: with 10 rows already shown, the next page
			// starts at slot 10 and its smart cards are looked up at 10, 11 and so on.
			int beginIndex = 0;
			if (request.isRefresh) {
				beginIndex = 0;
			} else {
				beginIndex = itemCount;
			}
			List<SearchResultItem> items = convertCards(request.cardItems, beginIndex,cardCache);
			// Only refresh pages replace currentItems; later pages reach listeners but not
			// buildModel.
			if (request.isRefresh) {
				currentItems.clear();
				currentItems.addAll(items);
			}
			
			this.postCallback(new ListUpdateCaller(this,request,items));
		}
	}
	
	
	/**
	 * Synchronized because it rewrites loadedAppIds and itemCount, which InstalledAppFilter also
	 * reads during the loop. Each outer pass makes one row for slot beginCardIndex: a smart card
	 * picked for that slot wins, otherwise ordinary cards are consumed until one gives an app or a
	 * non-empty list. index counts ordinary cards consumed and a smart-card row consumes none, so
	 * the loop ends only when every ordinary card is used.
	 */
	public synchronized List<SearchResultItem> convertCards(
			List<CardItemWrapper> wrappers, int beginCardIndex,
			SmartCardCache cardCache) {
		List<SearchResultItem> items = new ArrayList<SearchResultItem>();

		// A null or empty page leaves the ids and count untouched and returns an empty list.
		if (null != wrappers && wrappers.size() > 0) {
			if (beginCardIndex == 0) {
				loadedAppIds.clear();
				itemCount = 0;
			}
			int index = 0;
			List<CardItemWrapper> cards = new ArrayList<CardItemWrapper>(
					wrappers);
			for (; index < cards.size(); beginCardIndex++) {
				SearchResultItem item = new SearchResultItem();

				List<SmartCardBaseModel> smartCards = cardCache.getCards(beginCardIndex);
				if (smartCards != null && smartCards.size() > 0) {
					// The chosen smart card's app ids are recorded so ordinary cards for the same
					// apps are skipped later.
					item.appSummary = SmartCardManager.getInstance().pickCard(smartCards,loadedAppIds);
					if (item.appSummary != null) {
						SmartCardManager.getInstance().dispatchCard(item.appSummary);

						item.status = 2;
						List<Long> appIds = item.appSummary.getAppIds();
						if (appIds != null) {
							loadedAppIds.addAll(appIds);
						}
					}
				}
				// 如果没有智能卡片，则使用普通卡片
				if (item.appSummary == null) {
					// Example from slot 0 with no smart cards and cards [app A, app A, list]: row
					// 0 takes A; for row 1 the second A is already loaded and skipped, so the list
					// card fills row 1 if any of its apps pass the filter.
					do {
						CardItemWrapper cardItem = cards.get(index);
						if (cardItem.type == 0) {
							SimpleAppModel app = AppModelHelper.cardToModel(cardItem.appCard);
							if (!loadedAppIds.contains(app.appId)
									&& ! loadedAppIds.contains(app.appId)) // 与智能卡片去掉重复
							{
								item.appModel = app;
								item.status = 1;
								loadedAppIds.add(app.appId);
							}
						} else if (cardItem.type > 0) {
							item.appList = AppModelHelper
									.cardsToModelsFiltered(cardItem.getAppCards(),
											new InstalledAppFilter(this), 3);
							if (item.appList == null
									|| item.appList.size() == 0) // 文件卡片去掉重复
							{
								item.appList = null;
							} else {
								item.status = 5;
								item.type = cardItem.getListType();
								for (SimpleAppModel model : item.appList) {
									loadedAppIds.add(model.appId);
								}
							}
						}
						index++;
					} while (item.appModel == null && item.appList == null
							&& index < cards.size());
				}

				// When cards run out with nothing matched, the row is still added with neither
				// model nor list.
				if (item != null)
					items.add(item);
			}
			// itemCount grows by the rows made here and is the base slot for the next non-refresh
			// page.
			if(null!= items)
				itemCount+= items.size();
		}
		return items;
	}
	@Override
	public void onConnected(APN apn) {
		// Starts an async refresh only while requesting is false.
		if (!requesting) {
			engine.refreshAsync();
		} 
	}
	@Override
	public void onDisconnected(APN apn) {
		this.currentNetwork = apn;
		
	}
	@Override
	public void onConnectivityChanged(APN oldApn, APN newApn) {
		this.currentNetwork = newApn;
	}

	/** The names the game tab uses for this manager's calls. */
	public void loadFirstPage() {
		start();
	}

	public void registerListener(GameTabDataCallback callback) {
		register(callback);
	}

	public AppListPageModel getPageModel() {
		return buildModel();
	}

	public void onPageResume() {
		triggerUpdate();
	}

	public int loadNextPage() {
		return getItemCount();
	}

	public int refresh() {
		return getCurrentPage();
	}
}
