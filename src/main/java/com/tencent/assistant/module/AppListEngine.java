/*
 * Pages an app list for one category and sort id pair and publishes it to callbacks on the main
 * thread. The first page comes either from the AppSingletonManager cache (tryLoadFromCache) or
 * from requestFirstPage. Later pages come from loadNextPage, which prefers a page the PageLoader
 * has already fetched in the background. Every response passes through onRequestSuccessed, which
 * either hands it to the loader or merges it into loadedApps and advances listVersion,
 * nextPageContext and lastAppId. Registered engines also save responses to the cache and
 * re-request when the stored list version changes.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.QuickEntranceNotify;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.protocol.jce.GetAppListRequest;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/** 
 * 应用列表的引擎
 */
public class AppListEngine extends BaseEngine<AppListCallback> implements QuickEntranceListener {

    /**
     * Set only by the constructor for category -2 with sort 1 or 2; it gates cache reads in
     * tryLoadFromCache, version-driven reloads in onRefresh and cache writes in
     * onRequestSuccessed.
     */
    boolean registered = false; // 表示本Engine是否需要被注册在全局调用的地方

    /**
     * Stays -1 until a cache entry or response is applied. It is compared with the stored version
     * (SettingsManager union data 5) to detect stale data, and with response versions to tell a
     * fresh list from a further page.
     */
    long listVersion = -1L; // 本次列表数据对应的数据版本号

    private boolean lastHasMore = true; // 上一次请求是否还有下一页回包引导

    /**
     * A null or empty value makes loadNextPage return -1. It is compared by reference with the
     * loader's context to decide whether preloaded data belongs to this page.
     */
    private byte[] nextPageContext;

    private byte[] cachedPageContext;

    public long categoryId; // 当前请求对应的类型ID

    public int sortId; // 当前请求对应的排行榜ID

    /** The sort id again, under the name the rank pages read it by. */
    public final int listType;

    /**
     * The two pending ids are kept apart so a new first-page request cancels only an older
     * first-page request, and a new page request cancels only an older page request.
     */
    private int pendingRequestId = -1; // 当前等待回包的第一页请求ID

    private int pendingPageRequestId = -1; // 当前等待回包的非第一页请求ID

    private List<SimpleAppModel> loadedApps = new ArrayList<SimpleAppModel>(); // 已经加载的App列表

    private List<SimpleAppModel> appList; // 当前缓存在cache中的第一页的AppList

    private boolean hasNextPage = true; // 是否还有下一页

    private AppListPageModel pageModel = new AppListPageModel(); // 对外更新数据时的Model对象

    private short pageSize; // 分页请求中，单页的数据条数，不传表示使用默认的单页数据条数(在本engine中默认为30)

    private long categoryOverride = 0L;

    /**
     * The itemId of the last loaded app, sent as lastItemId with every request.
     */
    int lastAppId = 0;

    /**每个Engine分配一个PageLoader用于后台预加载数据*/
    private PageLoader pageLoader;

    public AppListEngine(long categoryId, int sortId) {
        this.categoryId = categoryId;
        this.sortId = sortId;
        this.listType = sortId;
        // Double.valueOf(-2).longValue() is plain -2, so only category -2 with sort 1 or 2
        // registers with NotifyPromptEngine and uses the shared cache.
        boolean doRegister = this.categoryId == Double.valueOf(-2).longValue()
                && (this.sortId == 1 || this.sortId == 2);
        if (doRegister) {
            this.registered = true;
            NotifyPromptEngine.getInstance().addListener(this);
        }

        // The loader is built with this engine; AppListLoadTask reaches back through it to send
        // requests.
        pageLoader = new PageLoader(this);
    }

    public AppListEngine(long categoryId, int sortId, short pageSize) {
        this(categoryId, sortId);
        // Leaving pageSize at 0 makes sendRequest fall back to 30 items.
        this.pageSize = pageSize;
    }

    private boolean isSpecialSort() {
        // Category 0 with sort 99 bypasses the cache and skips the version-driven reloads.
        if (categoryId == Double.valueOf(0).longValue() && sortId == 99) {
            return true;
        }
        return false;
    }

    /**
     * The returned model wraps the live loadedApps list rather than a copy.
     */
    public AppListPageModel getPageModel() {
        pageModel.setVersion(listVersion);
        pageModel.setAppList(getLoadedApps());
        return pageModel;
    }

    /**
     * 获取本engine对应的APPList的数据，如果没有，返回null。
     * 
     * @return
     */
    public GetAppListResponse getCachedResponse() {
        GetAppListResponse cacheResponse = AppSingletonManager.getInstance().getAppList(categoryId, sortId, null);
        return cacheResponse;
    }

    /**
     * 在后台线程中执行请求任务
     */
    public void requestInBackground() {
        TemporaryThreadManager.get().start(new AppListBackgroundTask(this));
    }

    /**
     * Returns true only when a version-matching, non-empty cached page was applied; otherwise
     * nothing changes and the caller must request from the server.
     */
    final boolean tryLoadFromCache() {
        boolean hasCache = false;
        if (registered) {
            GetAppListResponse cacheResponse = getCachedResponse();
            if (cacheResponse != null && !isSpecialSort()) {
                // 没有版本号或版本号一致时才使用缓存
                long listVersionVal = SettingsManager.getInstance().getUnionData((byte) 5);
                boolean versionChecked = false;
                // A stored value of -11 accepts the cached page whatever its version.
                if (listVersionVal == -11L || cacheResponse.version == listVersionVal) {
                    versionChecked = true;
                }
                if (versionChecked && cacheResponse.cardList != null && cacheResponse.cardList.size() > 0) {
                    listVersion = cacheResponse.version;
                    pageModel.setVersion(listVersion);

                    // hasCache briefly holds the cached hasNext flag, but it is set to true below
                    // once the page is applied, so the return value does not depend on hasNext.
                    hasCache = cacheResponse.hasNext == 1 ? true : false;
                    lastHasMore = hasCache;

                    cachedPageContext = cacheResponse.pageContext;

                    appList = AppModelHelper.cardsToModels(cacheResponse.cardList);
                    loadedApps.clear();
                    loadedApps.addAll(appList);
                    // cardList was checked to be non-empty above, and the last model's itemId
                    // seeds lastItemId for the next request.
                    lastAppId = loadedApps.get(loadedApps.size() - 1).itemId;
                    hasNextPage = lastHasMore;
                    nextPageContext = cachedPageContext;

                    // The notice gets its own copy, so later changes to the engine's lists do not
                    // show through to listeners.
                    List<SimpleAppModel> realAppList = new ArrayList<SimpleAppModel>(appList);
                    if (appList != null && appList.size() > 0) {
                        this.notifyDataChangedInMainThread(new ListChangedNotice(this, realAppList));
                        if (hasNextPage) {
                            // Starting the preload here lets a later loadNextPage serve the next
                            // page without waiting for a round trip.
                            pageLoader.preload(nextPageContext);
                        }
                    }
                    hasCache = true;
                }
            }
        }
        return hasCache;
    }

    /**
     * 在后台线程中执行刷新任务
     */
    public void refresh(boolean doRequest) {
        TemporaryThreadManager.get().start(new AppListRefreshTask(this, doRequest));
    }

    @Override
    public void onRefresh() {
        if (registered) {
            long listVersionVal = SettingsManager.getInstance().getUnionData((byte) 5);
            // 当想要更新时
            if (listVersion != listVersionVal && !isSpecialSort()) {
                requestFirstPage();
            }
        }
    }

    @Override
    public void onQuickEntranceChanged(ArrayList<QuickEntranceNotify> list) {
    }

    public void setCategoryOverride(long override) {
        this.categoryOverride = override;
        // Changing the override starts a new background request, which sendRequest then issues
        // with the override category and sort 4.
        requestInBackground();
    }

    /**
     * 请求第一页数据
     * 
     * @return
     */
    public int requestFirstPage() {
        // Only ids above 0 count as in flight, so the initial -1 is never cancelled.
        if (pendingRequestId > 0) {
            cancel(pendingRequestId);
        }
        // The null context is sent as an empty array, which onRequestSuccessed treats as the start
        // of a new list.
        pendingRequestId = requestWithContext(null);
        return pendingRequestId;
    }

    private int sendWithContext(byte[] context) {
        if (pendingPageRequestId > 0) {
            cancel(pendingPageRequestId);
        }
        pendingPageRequestId = requestWithContext(context);
        return pendingPageRequestId;
    }

    /**
     * 加载下一页数据
     * 
     * @return -1表示没有数据可请求的
     */
    public int loadNextPage() {
        int taskId = -1;
        if (nextPageContext == null || nextPageContext.length == 0) {
            return taskId;
        }
        if (pageLoader.isLoading()) {
            // 如果后台正在预加载数据,就等待
            taskId = pageLoader.getRequestId();
            pageLoader.markWaiting();
            return taskId;
        }
        // The preloaded page is used only if it was fetched with this exact context array and has
        // actually finished loading.
        if (nextPageContext == pageLoader.getContext() && pageLoader.getApps() != null) {
            // 如果预加载数据含有上一页context对应的数据
            final PageLoader realLoader = pageLoader.clone();
            // For example, with listVersion 5 and a preloaded version of 6, newList is true:
            // loadedApps is cleared and the preloaded page becomes the new start of the list.
            boolean newList = listVersion != realLoader.getVersion();
            listVersion = realLoader.getVersion();
            long appListVersion = SettingsManager.getInstance().getUnionData((byte) 5);
            if (listVersion != appListVersion && !isSpecialSort()) {
                // 如果预加载的数据过时了,就根据用户看的数据重新请求
                taskId = sendWithContext(nextPageContext);
                return taskId;
            }
            int listId = realLoader.getRequestId();
            pageModel.setVersion(listVersion);
            if (newList) {
                this.appList = realLoader.getApps();
                cachedPageContext = realLoader.getNextContext();
                lastHasMore = realLoader.hasMore();
                loadedApps.clear();
            }
            // A copy is taken so the notice and loadedApps do not share one list.
            List<SimpleAppModel> realAppList = new ArrayList<SimpleAppModel>(realLoader.getApps());
            loadedApps.addAll(realAppList);
            if (loadedApps.size() > 0) {
                lastAppId = loadedApps.get(loadedApps.size() - 1).itemId;
            }
            hasNextPage = realLoader.hasMore();
            nextPageContext = realLoader.getNextContext();
            XLog.d("voken", "getNextPage mNextPageContext = " + nextPageContext);
            notifyDataChangedInMainThread(new ListPageNotice(this, listId, newList, realAppList));
            // The next background fetch is chained only when the loader flags that it should
            // preload.
            if (pageLoader.needPreload) {
                pageLoader.preload(pageLoader.getNextContext());
            }

            taskId = listId;
            return taskId;
        }
        taskId = sendWithContext(nextPageContext);
        return taskId;
    }

    /**
     * Requests the user drives use sequence -1; AppListLoadTask passes the loader's own request id
     * instead.
     */
    private int requestWithContext(byte[] context) {
        return sendRequest(-1, context);
    }

    final int sendRequest(int seq, byte[] context) {
        GetAppListRequest request = new GetAppListRequest();
        if (0L != categoryOverride) {
            request.categoryId = categoryOverride;
            request.sortId = 4; // 固定排序类型为4
        } else {
            request.categoryId = categoryId;
            request.sortId = sortId;
        }
        // For example, a pageSize of 0 sends 30, and a pageSize of 20 sends 20.
        request.pageSize = (pageSize > 0 ? pageSize : (short) 30);
        request.lastItemId = lastAppId;
        XLog.d("voken", "sendRequest mNextPageContext = " + nextPageContext);
        // A null context becomes an empty array, so every request carries a context.
        request.pageContext = context != null ? context : new byte[0];
        return send(seq, request);
    }

    @Override
    protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
        // A null response is dropped with no notice and no cache write.
        if (response != null) {
            GetAppListResponse rsp = (GetAppListResponse) response;
            GetAppListRequest req = (GetAppListRequest) request;

            ArrayList<SimpleAppModel> retList = AppModelHelper.cardsToModels(rsp.cardList);
            // Responses are matched to the loader by request id; a preload result goes only to the
            // loader and is not merged into the visible list.
            if (requestId == pageLoader.getRequestId()) {
                // 如果是预加载请求
                boolean hasMore = rsp.hasNext == 1 ? true : false;
                pageLoader.onLoaded(rsp.version, retList, hasMore, rsp.pageContext);
            } else {
                // 如果是用户浏览请求
                if (nextPageContext != rsp.pageContext) {
                    // For example, a first-page request sent with an empty context counts as a new
                    // list even when the version is unchanged, so earlier pages are cleared.
                    boolean isNewList = rsp.version != listVersion || req.pageContext == null
                            || req.pageContext.length == 0;
                    boolean hasMore = rsp.hasNext == 1 ? true : false;
                    byte[] pageContext = rsp.pageContext;
                    // 更新成新一页回来的version
                    listVersion = rsp.version;
                    pageModel.setVersion(listVersion);
                    if (isNewList) {
                        // 第一页时
                        appList = retList;
                        cachedPageContext = pageContext;
                        lastHasMore = hasMore;
                        loadedApps.clear();
                    }
                    loadedApps.addAll(retList);
                    if (loadedApps.size() > 0) {
                        lastAppId = loadedApps.get(loadedApps.size() - 1).itemId;
                        XLog.d("voken", "onRequestSuccessed pageContext = " + pageContext);
                    }
                    hasNextPage = hasMore;
                    nextPageContext = pageContext;
                    // The raw response is passed along with the converted models for listeners
                    // that need the other fields.
                    notifyDataChangedInMainThread(new ResponseNotice(this, requestId, isNewList, retList, rsp));
                    if (hasNextPage) {
                        pageLoader.preload(nextPageContext);
                    }
                }
            }
            // Every successful response, preload responses included, is saved under the context it
            // was requested with, which lets AppListLoadTask later serve that page from the cache.
            if (registered) {
                AppSingletonManager.getInstance().saveAppList(categoryId, sortId, req.pageContext, rsp);
            }
        }
    }

    @Override
    protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
        // A preload failure is reported only to the loader; callbacks are not told about it.
        if (requestId == pageLoader.getRequestId()) {
            pageLoader.onLoadFailed();
            return;
        }
        GetAppListRequest req = (GetAppListRequest) request;
        // emptyContext tells listeners whether the failed request was for a first page rather than
        // a later page.
        boolean emptyContext = req.pageContext == null || req.pageContext.length == 0;
        notifyDataChangedInMainThread(new FailureNotice(this, requestId, errorCode, emptyContext));
    }

    /**
     * Returns the live list, so callers see later appends and clears.
     */
    public List<SimpleAppModel> getLoadedApps() {
        return loadedApps;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    @Override
    public String toString() {
        return "categoryId:" + categoryId + " sortId:" + sortId;
    }

    // The names the rank lists use for hasNextPage, requestInBackground and requestFirstPage.
    public boolean hasNext() {
        return hasNextPage();
    }

    public void loadData() {
        requestInBackground();
    }

    public int reload() {
        return requestFirstPage();
    }
}
