/*
 * Holds the paged recommend-tab app list shown to listeners and loads pages with
 * GetRecommendTabPageRequest, 30 per page, each selected by a context byte array. appModels
 * accumulates the shown apps, while lastContext holds the context for the next page. A
 * RecommendCache fetches that next page ahead of time, and refresh takes it from the cache instead
 * of asking again. Responses whose id matches the cache's go to the cache; all others replace or
 * extend the shown list and notify listeners on the main thread. Settings value 5 is compared with
 * the version to decide whether stored or cached pages may be used.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.QuickEntranceNotify;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.RecommendCallback;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageRequest;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.List;

public class RecommendEngine extends BaseEngine<RecommendCallback> implements QuickEntranceListener {
    private static RecommendEngine instance = null;
    /**
     * Version of the shown data; -1 until a page is applied, and again after clear.
     */
    long version;
    /**
     * Apps of the last page that replaced the list, as distinct from appModels, which accumulates
     * every shown page.
     */
    List<SimpleAppModel> appList;
    /**
     * Context sent for the next page; refresh returns -1 while it is null or empty.
     */
    byte[] lastContext;
    byte[] pageContext;
    boolean hasMore;
    /**
     * Decides whether a prefetch starts after a page is applied; refresh and onRequestSuccessed
     * set it from the last page's has-next flag.
     */
    boolean cacheEnabled;
    /**
     * pendingSeq tracks first-page requests and pendingRetrySeq next-page requests; each is
     * cancelled before another of its kind is sent.
     */
    private int pendingSeq;
    private int pendingRetrySeq;
    private int errorCode;
    private List<SimpleAppModel> appModels;
    ArrayList<ColorCardItem> cardItems;
    /**
     * One model object that every getSnapshot call fills and returns.
     */
    private AppListPageModel snapshot;
    private RecommendCache cache;

    private RecommendEngine() {
        this.version = -1;
        this.hasMore = true;
        this.pendingSeq = -1;
        this.pendingRetrySeq = -1;
        this.errorCode = 0;
        this.appModels = new ArrayList<>();
        this.cardItems = new ArrayList<>();
        this.cacheEnabled = true;
        this.snapshot = new AppListPageModel();
        NotifyPromptEngine.getInstance().addListener(this);
        this.cache = new RecommendCache(this);
    }

    public static synchronized RecommendEngine getInstance() {
        if (instance == null) {
            instance = new RecommendEngine();
        }
        return instance;
    }

    /**
     * Overwrites the shared snapshot with the current version, accumulated apps and color cards,
     * so all callers hold the same object.
     */
    public AppListPageModel getSnapshot() {
        this.snapshot.setVersion(this.version);
        this.snapshot.setAppList(getAppList());
        this.snapshot.setColorCards(this.cardItems);
        return this.snapshot;
    }

    /**
     * Looks up the stored page with a null context.
     */
    public GetRecommendTabPageResponse getCachedResponse() {
        return AppSingletonManager.getInstance().getRecommendTabPage(null);
    }

    /**
     * Shows the stored page when its version equals settings value 5 and it has both apps and
     * color cards; returns true only in that case. It replaces appModels wholesale rather than
     * appending.
     */
    final boolean applyResponse() {
        boolean loaded = false;
        GetRecommendTabPageResponse response = getCachedResponse();
        if (response != null) {
            long refreshVersion = SettingsManager.getInstance().getUnionData((byte) 5);
            // Works out to one equality test, e.g. stored 8 with setting 8 passes, while 8 with -1
            // fails.
            if (response.version == refreshVersion && (refreshVersion == -1 || response.version == refreshVersion)) {
                ArrayList<ColorCardItem> cardItems = response.getColorCardList();
                this.appList = AppModelHelper.cardsToModels(response.cardList);
                if (!(this.appList == null || this.appList.size() == 0 || cardItems == null || cardItems.size() == 0)) {
                    boolean hasNext;
                    if (1 == response.hasNextPage) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                    this.hasMore = hasNext;
                    this.pageContext = response.pageContext;
                    this.lastContext = this.pageContext;
                    if (this.cardItems == null) {
                        this.cardItems = new ArrayList<>();
                    }
                    this.cardItems.clear();
                    this.cardItems.addAll(cardItems);
                    if (this.appModels == null) {
                        this.appModels = new ArrayList<>();
                    }
                    this.appModels.clear();
                    this.appModels.addAll(this.appList);
                    this.version = response.getVersion();
                    this.snapshot.setVersion(this.version);
                    notifyDataChangedInMainThread(new RecommendListNotifier(this, cardItems));
                    // cacheEnabled is not updated here, so whether to prefetch depends on the
                    // value left by earlier calls.
                    if (this.cacheEnabled) {
                        this.cache.prefetch(this.lastContext);
                    }
                    loaded = true;
                }
            }
        }
        return loaded;
    }

    @Override
    public void onRefresh() {
        // Requests the first page only when the shown version differs from settings value 5.
        if (this.version != SettingsManager.getInstance().getUnionData((byte) 5)) {
            requestRefresh();
        }
    }

    @Override
    public void onQuickEntranceChanged(ArrayList<QuickEntranceNotify> arrayList) {
    }

    /**
     * Sends an empty context, which onRequestFailed treats as a first-page request.
     */
    public int requestRefresh() {
        if (this.pendingSeq > 0) {
            cancel(this.pendingSeq);
        }
        this.pendingSeq = requestWithBytes(new byte[0]);
        return this.pendingSeq;
    }

    private int requestNewest(byte[] context) {
        if (this.pendingRetrySeq > 0) {
            cancel(this.pendingRetrySeq);
        }
        this.pendingRetrySeq = requestWithBytes(context);
        return this.pendingRetrySeq;
    }

    /**
     * Loads the next page. It returns -1 without a context, and returns the cache's in-flight id
     * when the cache is already fetching. When the cached page's context is the same array as
     * lastContext it applies that page; otherwise it requests the page itself.
     */
    public int refresh() {
        int requestNewest;
        if (this.lastContext == null || this.lastContext.length == 0) {
            requestNewest = -1;
        } else if (this.cache.isRequesting()) {
            requestNewest = this.cache.getSeq();
            this.cache.markRequested();
        } else {
            if (this.lastContext == this.cache.getContext() && this.cache.getAppList() != null) {
                RecommendCache cloneCache = this.cache.clone();
                long previousVersion = this.version;
                // The version takes the cached page's value before the check, so it stays changed
                // even when the page is then requested from the network.
                this.version = cloneCache.getVersion();
                if (this.version != SettingsManager.getInstance().getUnionData((byte) 5)) {
                    requestNewest = requestNewest(this.lastContext);
                } else {
                    boolean versionChanged;
                    // A cached version different from the one shown before starts a new list, e.g.
                    // shown 4 and cached 5 (with setting 5) clears appModels, while shown 5 and
                    // cached 5 appends.
                    if (previousVersion != cloneCache.getVersion()) {
                        versionChanged = true;
                    } else {
                        versionChanged = false;
                    }
                    int cacheSeq = cloneCache.getSeq();
                    this.snapshot.setVersion(this.version);
                    if (versionChanged) {
                        this.appList = cloneCache.getAppList();
                        this.pageContext = cloneCache.getNextContext();
                        this.hasMore = cloneCache.hasMore();
                        this.appModels.clear();
                    }
                    ArrayList arrayList = new ArrayList(cloneCache.getAppList());
                    this.appModels.addAll(arrayList);
                    this.cacheEnabled = cloneCache.hasMore();
                    this.lastContext = cloneCache.getNextContext();
                    // Listeners get the cache's request id and a copy of the cached apps.
                    notifyDataChangedInMainThread(new RecommendDataNotifier(this, cacheSeq, arrayList));
                    // The next prefetch starts from the cache's own next context, and only when
                    // the cache allows it.
                    if (this.cache.canPrefetch) {
                        this.cache.prefetch(this.cache.getNextContext());
                    }
                    requestNewest = cacheSeq;
                }
            } else {
                requestNewest = requestNewest(this.lastContext);
            }
        }
        return requestNewest;
    }

    private int requestWithBytes(byte[] context) {
        return sendRequest(-1, context);
    }

    /**
     * Resets errorCode, uses an empty array for a null context and sends with the given id; -1 or
     * 0 makes JceRequestEngine assign a fresh id, while the cache passes its existing one.
     */
    final int sendRequest(int seq, byte[] context) {
        this.errorCode = 0;
        GetRecommendTabPageRequest getRecommendTabPageRequest = new GetRecommendTabPageRequest();
        getRecommendTabPageRequest.pageSize = 30;
        if (context == null) {
            context = new byte[0];
        }
        getRecommendTabPageRequest.contextData = context;
        return send(seq, getRecommendTabPageRequest);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct requestStruct, JceStruct responseStruct) {
        if (responseStruct != null) {
            GetRecommendTabPageResponse getRecommendTabPageResponse = (GetRecommendTabPageResponse) responseStruct;
            GetRecommendTabPageRequest getRecommendTabPageRequest = (GetRecommendTabPageRequest) requestStruct;
            ArrayList<SimpleAppModel> cardsToModels = AppModelHelper.cardsToModels(getRecommendTabPageResponse.getCardList());
            // Responses to the cache's request only fill the cache and stay hidden until refresh
            // takes them; other responses are applied only when their context array is not the
            // same object as lastContext.
            if (seq == this.cache.getSeq()) {
                RecommendCache recommendCache = this.cache;
                long responseVersion = getRecommendTabPageResponse.version;
                boolean hasNext = getRecommendTabPageResponse.hasNextPage == 1;
                recommendCache.setResult(responseVersion, cardsToModels, hasNext, getRecommendTabPageResponse.getPageContext());
            } else if (this.lastContext != getRecommendTabPageResponse.getPageContext()) {
                // A follow-up page of the same version is appended instead of replacing the list
                boolean reset = true;
                // E.g. shown version 7 and a request with a non-empty context that returns version
                // 7 appends; a first-page request or a new version resets the list and color
                // cards.
                if (getRecommendTabPageResponse.version == this.version && getRecommendTabPageRequest.contextData != null && getRecommendTabPageRequest.contextData.length != 0) {
                    reset = false;
                }
                boolean hasNext = getRecommendTabPageResponse.hasNextPage == 1;
                byte[] context = getRecommendTabPageResponse.getPageContext();
                this.version = getRecommendTabPageResponse.version;
                this.snapshot.setVersion(this.version);
                if (reset) {
                    if (this.cardItems == null) {
                        this.cardItems = new ArrayList<>();
                    }
                    this.cardItems.clear();
                    this.cardItems.addAll(getRecommendTabPageResponse.getColorCardList());
                    this.appList = cardsToModels;
                    this.pageContext = context;
                    this.hasMore = hasNext;
                    this.appModels.clear();
                }
                if (!(cardsToModels == null || cardsToModels.size() == 0)) {
                    this.appModels.addAll(cardsToModels);
                }
                this.cacheEnabled = hasNext;
                this.lastContext = context;
                // Listeners learn whether the list was reset, along with the new page's apps,
                // context and has-next flag.
                notifyDataChangedInMainThread(new RecommendRefreshNotifier(this, seq, hasNext, context, reset, cardsToModels));
                if (this.cacheEnabled) {
                    this.cache.prefetch(this.lastContext);
                }
            }
            // Every non-null response is stored under its request context, including those that
            // went to the cache.
            AppSingletonManager.getInstance().saveRecommendTabPage(getRecommendTabPageRequest.contextData, getRecommendTabPageResponse);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct requestStruct, JceStruct responseStruct) {
        // Failures of the cache's own request go only to the cache. For other requests, a
        // first-page failure records the code and starts a RecommendRetryTask on a temporary
        // thread, while a next-page failure notifies listeners through RecommendFailNotifier.
        if (seq != this.cache.getSeq()) {
            GetRecommendTabPageRequest getRecommendTabPageRequest = (GetRecommendTabPageRequest) requestStruct;
            boolean firstPage = getRecommendTabPageRequest.contextData == null || getRecommendTabPageRequest.contextData.length == 0;
            if (firstPage) {
                this.errorCode = errorCode;
                TemporaryThreadManager.get().start(new RecommendRetryTask(this, seq, errorCode));
                return;
            }
            notifyDataChangedInMainThread(new RecommendFailNotifier(this, seq, errorCode));
            return;
        }
        this.cache.onLoadFailed();
    }

    /**
     * Returns the accumulated list object itself, which later pages keep changing.
     */
    public List<SimpleAppModel> getAppList() {
        return this.appModels;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName().toString();
    }

    /**
     * Drops the shown list and asks for the first page again, so the next page shown is a fresh
     * one.
     */
    public int clear() {
        // cardItems, cacheEnabled and the prefetch cache keep their values; only the list and
        // paging state is reset before the first-page request.
        this.appModels.clear();
        this.appList = null;
        this.lastContext = null;
        this.pageContext = null;
        this.hasMore = true;
        this.version = -1;
        return requestRefresh();
    }
}
