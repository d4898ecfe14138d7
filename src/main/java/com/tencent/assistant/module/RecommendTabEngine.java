/*
 * Drives the recommend tab through one shared engine instance. It sends combined page and
 * smart-card requests, tracks paging state, prefetches the next page and posts results to
 * callbacks on the main thread. refresh restarts from an empty cookie, while loadMore continues
 * from loadMoreParams and is served from the prefetch cache when that holds a matching result.
 * Each successful non-cache response updates refreshParams, copies it into loadMoreParams and
 * starts a new prefetch when more pages exist. Responses whose id matches the cache's id go into
 * the cache instead, and a failed refresh first tries to restore the last saved response.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.QuickEntranceNotify;
import com.tencent.assistant.protocol.jce.CardItemWrapper;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageRequest;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;
import com.tencent.assistant.protocol.jce.GetSmartCardsRequest;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;
import com.tencent.assistant.protocol.jce.SmartCardWrapper;
import com.tencent.assistant.protocol.security.RequestResponePair;
import com.tencent.assistant.smartcard.SmartCardHolder;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistantv2.model.callback.RecommendTabCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐标签引擎
 */
public class RecommendTabEngine extends BaseEngine<RecommendTabCallback> implements QuickEntranceListener {

    /**
     * Created lazily by getInstance; the constructor registers the engine as a listener, so only
     * one registration happens.
     */
    private static RecommendTabEngine instance = null;
    /**
     * Version of the last page applied; onRefresh compares the version stored in settings against
     * it to decide whether to refresh.
     */
    private long lastVersion = -1;
    /**
     * Kept so that a new refresh or load-more cancels the previous request of the same kind;
     * values of 0 or less are never cancelled.
     */
    private int refreshRequestId = -1;
    private int loadMoreRequestId = -1;

    private int requestFlag = 0;

    /**
     * Every page applied since the last refresh, appended in order.
     */
    private List<CardItemWrapper> accumulatedCards = new ArrayList<>();

    /**
     * Replaced on every refresh and on every restore; getResultModel and the caller objects read
     * it.
     */
    ArrayList<ColorCardItem> colorCards = new ArrayList<>();

    boolean hasMore = true;

    private AppListPageModel resultModel = new AppListPageModel();
    /**
     * Set from the page just applied and then copied into loadMoreParams. loadMoreParams is also
     * changed on its own when a prefetch response arrives.
     */
    private PageState refreshParams;
    PageState loadMoreParams;
    private RecommendTabCache cache;
    /**
     * Page cards from the last restored response; RecommendDataCaller passes them on.
     */
    List<CardItemWrapper> cardItems;

    SmartCardHolder smartCardHolder = new SmartCardHolder();

    private RecommendTabEngine() {
        NotifyPromptEngine.getInstance().addListener(this);
        cache = new RecommendTabCache(this);
        refreshParams = new PageState(this);
        loadMoreParams = new PageState(this);
    }

    public static synchronized RecommendTabEngine getInstance() {
        if (instance == null) {
            instance = new RecommendTabEngine();
        }
        return instance;
    }

    public AppListPageModel getResultModel() {
        resultModel.setVersion(lastVersion);
        resultModel.setColorCards(colorCards);

        return resultModel;
    }

    public GetRecommendTabPageResponse loadCachedResponse() {
       return AppSingletonManager.getInstance().getGameTabPage(null);
    }

    public void refreshAsync(){
        TemporaryThreadManager.get().start(new RecommendTabRefreshTask(this));
    }

    /**
     * Restores the saved response and posts it as a refresh. Returns false and posts nothing when
     * there is no saved response, when its version differs from the settings version, or when its
     * page cards or color cards are empty. RetryLoadTask calls it on a worker thread.
     */
    final boolean applyResponse() {
        GetRecommendTabPageResponse response = loadCachedResponse();
        if (response != null) {
            long version = SettingsManager.getInstance().getUnionData((byte) 5);
            if (response.version == version && (version == -1 || response.version == version)) {

                ArrayList<ColorCardItem> colorCards = response.getColorCards();
                cardItems = response.cards;
                if (cardItems == null || cardItems.size() == 0) {
                    return false;
                }
                if (colorCards == null || colorCards.size() == 0) {
                    return false;
                }

                boolean isMore = 1 == response.hasNext;
                byte[] cookie = response.pageContext;
                refreshParams.cookie = cookie;
                refreshParams.hasMore = 1 == response.hasNext;
                // A restored page always counts as the first page, so the next offset is one page (60).
                refreshParams.offset = 60;
                // Load-more continues from the restored page, so both states match right after a
                // restore.
                loadMoreParams.copyFrom(refreshParams);
                if (this.colorCards == null) {
                    this.colorCards = new ArrayList<>();
                }
                this.colorCards.clear();
                this.colorCards.addAll(colorCards);

                if (accumulatedCards == null) {
                    accumulatedCards = new ArrayList<>();
                }
                accumulatedCards.clear();
                accumulatedCards.addAll(cardItems);

                lastVersion = response.getVersion();
                resultModel.setVersion(lastVersion);

                // The response's color cards fill the callback's color-card position and cardItems
                // fills the page-card position, the same order RecommendResultCaller uses.
                notifyDataChangedInMainThread(new RecommendDataCaller(this, isMore, cookie, colorCards));
                return true;
            }
        }

        return false;
    }


    @Override
    public void onRefresh() {
        // Repeated notifications with an unchanged version send nothing.
        long version = SettingsManager.getInstance().getUnionData((byte) 5);
        if (lastVersion != version) {
            this.refresh();
        }
    }

    @Override
    public void onQuickEntranceChanged(ArrayList<QuickEntranceNotify> quickEntranceNotifies) {}


    /**
     * 首次请求
     */
    public int refresh() {
        // A previous refresh with an id above 0 is cancelled before the new one is sent.
        if (refreshRequestId > 0) {
            cancel(refreshRequestId);
        }
        // Reset leaves an empty cookie and offset 0; both onRequestSuccessed and onRequestFailed
        // read an empty cookie as a refresh.
        refreshParams.reset();
        refreshRequestId = sendRequest(refreshParams);
        return refreshRequestId;
    }

    private int loadMoreWith(PageState p) {
        if (loadMoreRequestId > 0) {
            cancel(loadMoreRequestId);
        }
        loadMoreRequestId = sendRequest(p);
        return loadMoreRequestId;
    }

    /**
     * 加载更多
     */
    public int loadMore() {
        // Without a cookie there is no next page to ask for, so -1 is returned and nothing is
        // sent.
        if (loadMoreParams == null
                || loadMoreParams.cookie == null
                || loadMoreParams.cookie.length == 0) {
            return -1;
        }

        int requestId;
        // A prefetch still in flight is adopted: its id is returned and the cache is reset. Its
        // response then no longer matches the cache id and is handled as a normal page with
        // callbacks.
        if (cache.isLoaded()) {
            requestId = cache.getRequestId();
            cache.reset();
        } else {
            // Cached cards are used only when the cache params equal loadMoreParams, which
            // requires the very same cookie array. A stored prefetch leaves them equal because
            // store copied loadMoreParams right after updating it.
            if (loadMoreParams.equals(cache.getParams()) && cache.getCards() != null) {
                // changed is true when the cached page's version differs from the last applied
                // one; it reaches the callback through LoadMoreCaller.
                boolean changed = lastVersion != cache.getTimestamp();
                lastVersion = cache.getTimestamp();
                resultModel.setVersion(lastVersion);
                requestId = cache.getRequestId();
                ArrayList<CardItemWrapper> loadedCards = new ArrayList<>(cache.getCards());
                accumulatedCards.addAll(loadedCards);
                hasMore = cache.isMore();

                // The cached page is now applied, so both states move to the position after it.
                loadMoreParams.copyFrom(cache.getParams());
                refreshParams.copyFrom(loadMoreParams);

                ArrayList<SmartCardWrapper> smartCards = cache.getSmartCards();
                smartCardHolder.setSmartCards(smartCards);

                notifyDataChangedInMainThread(new LoadMoreCaller(this, requestId, changed, loadedCards));

                // Starting the next prefetch at once keeps the cache one page ahead while the
                // server reports more pages.
                if (cache.isMore()) {
                    cache.cacheParams(loadMoreParams);
                }
            } else {
                // Reached when the cache holds no cards, either because it is empty or because a
                // finished prefetch failed, so the page is fetched directly.
                requestId = loadMoreWith(loadMoreParams);
            }
        }
        return requestId;
    }

    private int sendRequest(PageState p) {
        return buildAndSend(-1, p);
    }

    /**
     * Sends the page request and the smart-card request together as one batch. sendRequest passes
     * -1 while a prefetch passes its cache id, and that id decides where onRequestSuccessed routes
     * the response.
     */
    final int buildAndSend(final int requestId, PageState p) {
        requestFlag = 0;
        GetRecommendTabPageRequest request = new GetRecommendTabPageRequest();

        String qua = LoginProxy.getInstance().getMobileQSid();
        request.tabId = -2L;
        request.pageSize = 30;
        request.sid = qua;

        // A null state is sent as the first page, with an empty cookie and offset 0.
        if (p == null) {
            p = new PageState(this);
        }
        request.pageContext = p.cookie;

        GetSmartCardsRequest smartCardsRequest = new GetSmartCardsRequest();
        smartCardsRequest.scene = 4;
        smartCardsRequest.pageSize = 60;
        // For example, offset 0 on refresh and 60 for the page after it.
        smartCardsRequest.offset = p.offset;

        ArrayList<JceStruct> pair = new ArrayList<>();
        pair.add(request);
        pair.add(smartCardsRequest);

        return send(requestId, pair);
    }

    @Override
    protected void onRequestSuccessed(int requestId, List<RequestResponePair> pairs) {
        GetRecommendTabPageRequest request = null;
        GetRecommendTabPageResponse response = null;
        // -9999 remains when no page pair is present, so the failure path receives that code.
        int errorCode = -9999;
        int smartCardErrorCode = -9999;
        ArrayList<SmartCardWrapper> smartCards = null;
        GetSmartCardsResponse smartCardsResponse = null;
        for (RequestResponePair pair : pairs) {
            if (pair.request instanceof GetRecommendTabPageRequest) {
                request = (GetRecommendTabPageRequest) pair.request;
                if (pair.response instanceof GetRecommendTabPageResponse) {
                    response = (GetRecommendTabPageResponse) pair.response;
                }
                errorCode = pair.errorCode;
            }
            if(pair.request instanceof GetSmartCardsRequest) {
                if (pair.response instanceof GetSmartCardsResponse) {
                    smartCardsResponse = (GetSmartCardsResponse) pair.response;
                }
                smartCardErrorCode = pair.errorCode;
            }
        }
        // A missing page request or response, or a non-zero page error, counts as failure; a
        // failed smart-card pair on its own does not.
        if (request == null || response == null || errorCode != 0) {
            onRequestFailed(requestId, errorCode, pairs);
            return;
        }

        if (response != null
                && response.cards != null
                && response.cards.size() > 0) {

            ArrayList<CardItemWrapper> loadedCards = response.cards;

            ArrayList<CardItemWrapper> cards = response.cards;
            CardItemWrapper cardItemWrapper = new CardItemWrapper();
            ArrayList<SmartCardWrapper> items = cards.get(0).getSmartCards();
            cardItemWrapper.smartCards = items;
            // Smart cards are taken only when their own pair succeeded; otherwise null is passed
            // on.
            if(smartCardErrorCode == 0 && smartCardsResponse != null){
                smartCards = smartCardsResponse.getSmartCards();
            }

            // For a prefetch response, loadMoreParams moves past this page, for example from
            // offset 60 to 120. The page is kept in the cache and no callback is notified.
            if (requestId == cache.getRequestId()) {
                loadMoreParams.cookie = response.getPageContext();
                loadMoreParams.hasMore = response.hasNext == 1;
                loadMoreParams.advancePage();
                cache.store(response.version, loadedCards, loadMoreParams, smartCards);
            } else {
                smartCardHolder.setSmartCards(smartCards);
                refreshParams.advancePage();

                // A page counts as a refresh when the version changed or the request had no
                // cookie. A refresh clears accumulated cards, replaces the color cards and sets
                // the offset back to one page (60).
                boolean isRefresh = (response.version != lastVersion || request.pageContext == null || request.pageContext.length == 0);
                boolean isMore = (response.hasNext == 1);
                byte[] cookie = response.getPageContext();
                lastVersion = response.version;
                resultModel.setVersion(lastVersion);
                if (isRefresh) {
                    if (colorCards == null) {
                        colorCards = new ArrayList<>();
                    }
                    colorCards.clear();
                    colorCards.addAll(response.getColorCards());

                    accumulatedCards.clear();
                    refreshParams.offset = 60;
                }
                if (loadedCards != null && loadedCards.size() != 0) {
                    accumulatedCards.addAll(loadedCards);
                }

                refreshParams.cookie = cookie;
                this.hasMore = isMore;

                // After a refresh, for example, both states hold the new cookie and offset 60, so
                // the next loadMore asks for smart cards from 60.
                loadMoreParams.copyFrom(refreshParams);

                // When more pages exist, a prefetch starts immediately under a fresh request id.
                if (isMore) {
                    cache.cacheParams(loadMoreParams);
                }

                notifyDataChangedInMainThread(new RecommendResultCaller(this, requestId, isMore, cookie, isRefresh, cards));
            }

            // Runs for prefetched pages too; it stores the response with the request's page
            // context for applyResponse to read back later.
            AppSingletonManager.getInstance().saveGameTabPage(request.pageContext, response);
        } else {
            // An empty card list is reported as a failure with its own code.
            onRequestFailed(requestId, -841, pairs);
        }
    }

    @Override
    protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {}

    @Override
    protected void onRequestFailed(final int requestId, int errorCode, List<RequestResponePair> pairs) {
        GetRecommendTabPageRequest request = null;
        for (RequestResponePair pair : pairs) {
            if (pair.request instanceof GetRecommendTabPageRequest) {
                request = (GetRecommendTabPageRequest) pair.request;
                break;
            }
        }
        // A failed prefetch only marks the cache finished; loadMore then finds no cards and
        // fetches the page itself.
        if (requestId == cache.getRequestId()) {
            cache.markReady();
        } else {
            // Refresh failures fall back to the saved response on a worker thread, while load-more
            // failures are reported directly.
            boolean isRefresh = request.pageContext == null || request.pageContext.length == 0;
            if (isRefresh) {
                TemporaryThreadManager.get().start(new RetryLoadTask(this, requestId, errorCode));
            } else {
                notifyDataChangedInMainThread(new LoadFailedCaller(this, requestId, errorCode));
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName().toString();
    }
}
