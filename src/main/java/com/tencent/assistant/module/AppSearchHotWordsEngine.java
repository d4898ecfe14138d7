/*
 * Keeps two pools of search hot words for the UI: explicit words placed into numbered slots, and
 * advanced search words grouped by type. loadCache reads the saved responses and the locally
 * stored versions. If the cache is incomplete, its versions differ or its valid time has passed,
 * it sends one batched request; otherwise it rebuilds both pools from the cache and notifies
 * listeners. The batch success handler updates the versions, validTime and key, rebuilds the pools
 * and saves the responses. Words whose app is already installed are filtered out on build, and
 * onLocalApkChanged later removes entries by package name.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.model.HotwordsModel;
import com.tencent.assistant.module.callback.SearchCallback;
import com.tencent.assistant.protocol.jce.AdvancedHotWord;
import com.tencent.assistant.protocol.jce.ExplicitHotWord;
import com.tencent.assistant.protocol.jce.GetExplicitHotWordsRequest;
import com.tencent.assistant.protocol.jce.GetExplicitHotWordsResponse;
import com.tencent.assistant.protocol.jce.SearchAdvancedHotWordsRequest;
import com.tencent.assistant.protocol.jce.SearchAdvancedHotWordsResponse;
import com.tencent.assistant.protocol.security.RequestResponePair;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.hotwords.ExplicitHotwordsModel;
import com.tencent.assistantv2.model.hotwords.SearchHotwordsModel;
import com.tencent.assistantv2.model.hotwords.HotwordsPositionUtil;
import com.tencent.assistantv2.model.hotwords.SearchAppList;
import com.tencent.assistantv2.model.hotwords.SearchCardList;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over BaseEngine; the private constructor registers listeners with NotifyPromptEngine
 * and ApkResourceManager, so a second instance would register them twice.
 */
public class AppSearchHotWordsEngine extends BaseEngine<SearchCallback> {
    private static AppSearchHotWordsEngine sInstance = null;
    private final String logTag = "AppSearchHotWordsEngine";
    private List<HotwordsModel> cachedHotwords = new ArrayList();
    private int mode = 0;
    /**
     * Hot words key from the latest search response; reset to an empty string on a failed batch
     * and returned by both getHotWordsKey and getSearchId.
     */
    private String lastKey = "";
    /**
     * Id returned by send for the latest batch; 0 until the first send, and batch responses
     * carrying any other id are ignored.
     */
    private int pendingRequestId = 0;
    /**
     * search hotwords
     */
    long searchVersion = -1;

    /**
     * explicit hotwords
     */
    long explicitVersion = -1;

    /**
     * Server-relative expiry taken from the search response; it starts at 0, so any comparison
     * against the current time treats it as expired until a search response supplies a value.
     */
    private long validTime = 0;

    private HotWordsRefreshListener dataListener = new HotWordsRefreshListener(this);

    /**
     * Rebuilt by the refresh methods and handed to the UI; onLocalApkChanged also shrinks them in
     * place.
     */
    private SearchCardList explicitPool = new SearchCardList();
    private SearchAppList searchPool = new SearchAppList();
    /**
     * Set only after a cache load or a successful batch; isInLastSearchResponse reads the search
     * one.
     */
    private GetExplicitHotWordsResponse lastExplicitResponse = null;
    private SearchAdvancedHotWordsResponse lastSearchResponse = null;
    private ApkResCallback.Stub apkResCallback = new HotWordsApkResCallback(this);

    /**
     * Synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized AppSearchHotWordsEngine getInstance() {
        if (sInstance == null) {
            sInstance = new AppSearchHotWordsEngine();
        }
        return sInstance;
    }

    private AppSearchHotWordsEngine() {
        NotifyPromptEngine.getInstance().addListener(this.dataListener);
        ApkResourceManager.getInstance().registerApkResCallback(this.apkResCallback);
    }

    /**
     * Cancels the batch still in flight before starting new work on a temporary thread, so a late
     * answer to the old batch cannot overwrite the new one.
     */
    public void requestHotWords() {
        if (this.pendingRequestId > 0) {
            cancel(this.pendingRequestId);
        }
        TemporaryThreadManager.get().start(new ActionClickListener(this));
    }

    /**
     * A version of -1 on either side means unknown and never counts as a mismatch. For example,
     * local 5 against held 6 gives true, while local -1 against held 6 gives false.
     */
    boolean isVersionMismatch(long localExplicitVersion, long localSearchVersion) {
        if ((localExplicitVersion != -1 && this.explicitVersion != -1 && localExplicitVersion != this.explicitVersion)
                || (localSearchVersion != -1 && this.searchVersion != -1 && localSearchVersion != this.searchVersion)) {
            return true;
        }
        return false;
    }

    /**
     * The values under union-data keys 14 and 13 serve as the local explicit and search versions
     * passed on to the request.
     */
    final void loadCache() {
        GetExplicitHotWordsResponse rspCache = AppSingletonManager.getInstance().getExplicitHotWords();
        SearchAdvancedHotWordsResponse rsp2ndCache = AppSingletonManager.getInstance()
                .getAdvancedHotWords();
        long localExVer = SettingsManager.getInstance().getUnionData((byte) 14);
        long localSVer = SettingsManager.getInstance().getUnionData((byte) 13);
        XLog.d("AppSearchHotWordsEngine", "******************* loadCache, version=" + this.explicitVersion + ":"
                + this.searchVersion + " localVersion=" + localExVer + ":" + localSVer + " validTime="
                + this.validTime);
        // Both cached responses must hold words; otherwise the cache is skipped and a fresh batch
        // is sent.
        if (!isResponseValid(rspCache, rsp2ndCache)) {
            sendRequest(localExVer, localSVer);
            return;
        }
        XLog.d("AppSearchHotWordsEngine", "load cache, response is valid");
        // The cached versions are copied into the fields before the mismatch check, so the check
        // compares the local settings against the versions inside the cached responses.
        this.explicitVersion = rspCache.version;
        this.searchVersion = rsp2ndCache.version;
        this.validTime = rsp2ndCache.validTime;
        this.lastKey = rsp2ndCache.hotWordsKey;
        if (isVersionMismatch(localExVer, localSVer)) {
            XLog.d("AppSearchHotWordsEngine", "load cache, version is invalid");
            sendRequest(localExVer, localSVer);
            return;
        }
        // Uses device time plus the server offset, the same clock the success handler uses, so
        // cache expiry and response expiry agree.
        if (System.currentTimeMillis()
                + SettingsManager.getInstance().getServerTimeOffset() > this.validTime) {
            sendRequest(localExVer, localSVer);
            return;
        }
        // The pools are rebuilt and sent to the UI before the responses are recorded as the
        // latest.
        refreshExplicitPool(rspCache, rsp2ndCache);
        refreshSearchPool(rsp2ndCache);
        notifyUIRefresh(this.explicitPool, this.searchPool, 0);
        this.lastExplicitResponse = rspCache;
        this.lastSearchResponse = rsp2ndCache;
    }

    /**
     * Both requests go out in one batch, explicit first and search second, and the returned id
     * replaces any previous pendingRequestId.
     */
    int sendRequest(long localExplicitVersion, long localSearchdVersion) {
        XLog.d("AppSearchHotWordsEngine", "********** gethotwords sendRequest");
        List<JceStruct> reqs = new ArrayList();
        GetExplicitHotWordsRequest req1 = new GetExplicitHotWordsRequest();
        req1.version = localExplicitVersion;
        reqs.add(req1);
        SearchAdvancedHotWordsRequest req2 = new SearchAdvancedHotWordsRequest();
        req2.version = localSearchdVersion;
        reqs.add(req2);
        this.pendingRequestId = send(reqs);
        return this.pendingRequestId;
    }

    /**
     * Single-request callbacks only log; the engine always sends batches, handled by the list
     * overloads.
     */
    @Override
    protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
        XLog.d("AppSearchHotWordsEngine", "onRequestSuccessed single success");
    }

    @Override
    protected void onRequestFailed(int requestId, int errCode, JceStruct request, JceStruct response) {
        XLog.d("AppSearchHotWordsEngine", "onRequestFailed single ");
    }

    @Override
    protected void onRequestSuccessed(int requestId, List<RequestResponePair> pair) {
        XLog.d("AppSearchHotWordsEngine", "onRequestSuccessed List ");
        // A null list or a response to a superseded batch is dropped without touching any state.
        if (pair != null && this.pendingRequestId == requestId) {
            SearchAdvancedHotWordsResponse spRsp = null;
            GetExplicitHotWordsResponse exRsp = null;
            // Responses are matched by the type of their request; if a type appears twice, the
            // later pair wins, and the cast assumes the response type matches the request.
            for (RequestResponePair p : pair) {
                if (p != null) {
                    if (p.request instanceof GetExplicitHotWordsRequest) {
                        GetExplicitHotWordsRequest dReq = (GetExplicitHotWordsRequest) p.request;
                        exRsp = (GetExplicitHotWordsResponse) p.response;
                    } else if (p.request instanceof SearchAdvancedHotWordsRequest) {
                        SearchAdvancedHotWordsRequest dReq2 = (SearchAdvancedHotWordsRequest) p.request;
                        spRsp = (SearchAdvancedHotWordsResponse) p.response;
                    } else {
                        XLog.d("AppSearchHotWordsEngine", "unkown response");
                    }
                }
            }
            // A missing response leaves the previous version, and for search also validTime and
            // key, in place.
            if (exRsp != null) {
                this.explicitVersion = exRsp.version;
            }
            if (spRsp != null) {
                this.searchVersion = spRsp.version;
                this.validTime = spRsp.validTime;
                this.lastKey = spRsp.hotWordsKey;
            }
            long currentTime = System.currentTimeMillis()
                    + SettingsManager.getInstance().getServerTimeOffset();
            // If validTime is already past, both pools are cleared, listeners get nulls and
            // nothing is saved. With no search response ever received, validTime stays 0 and this
            // branch is always taken.
            if (this.validTime < currentTime) {
                XLog.d("AppSearchHotWordsEngine", "validTime < currentTime");
                this.explicitPool.clear();
                this.searchPool.clear();
                notifyUIRefresh(null, null, 0);
                return;
            }
            // Either response may be null here; the refresh methods handle a single null, and both
            // are saved and recorded as they are.
            refreshExplicitPool(exRsp, spRsp);
            refreshSearchPool(spRsp);
            XLog.d("AppSearchHotWordsEngine", "explicitDatas size:" + this.explicitPool.size());
            XLog.d("AppSearchHotWordsEngine", "searchDatas size:" + this.searchPool.size());
            notifyUIRefresh(this.explicitPool, this.searchPool, 0);
            AppSingletonManager.getInstance().saveExplicitHotWords(exRsp);
            AppSingletonManager.getInstance().saveAdvancedHotWords(spRsp);
            this.lastExplicitResponse = exRsp;
            this.lastSearchResponse = spRsp;
        }
    }

    /**
     * Clears the key and reports the error code through the same refresh path, with null pools.
     */
    @Override
    protected void onRequestFailed(int requestId, int errCode, List<RequestResponePair> pair) {
        XLog.d("AppSearchHotWordsEngine", "onRequestFailed List ");
        this.lastKey = "";
        notifyUIRefresh(null, null, errCode);
    }

    /**
     * Counts as installed only when local info exists for the name and the queried name ends with
     * the recorded package name; a null or empty name gives false.
     */
    private boolean isApkInstalled(String packageName) {
        boolean isInstalled = false;
        if (!TextUtils.isEmpty(packageName)) {
            LocalApkInfo localApk = ApkResourceManager.getInstance()
                    .getInstalledApkInfo(packageName);
            if (localApk != null) {
                isInstalled = packageName.endsWith(localApk.mPackageName);
            }
        }
        return isInstalled;
    }

    /**
     * A null word or an empty or inverted window (begin at or after end) counts as expired. The
     * current time is device time without the server offset, and both bounds are exclusive of
     * expiry, so begin 100, end 200, now 200 is still live.
     */
    private boolean isExpired(ExplicitHotWord word) {
        if (word == null || word.beginTime >= word.endTime) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (word.beginTime > now || word.endTime < now) {
            return true;
        }
        return false;
    }

    /**
     * Rejects null words, empty words and words whose app is installed; expiry is checked only
     * when asked.
     */
    private boolean isValidExplicitWord(ExplicitHotWord word, boolean checkExpired) {
        if (word == null || TextUtils.isEmpty(word.word) || isApkInstalled(word.packageName)
                || (checkExpired && isExpired(word))) {
            return false;
        }
        return true;
    }

    /**
     * Fills an empty displayWord from word on the source object itself, then keeps only positions
     * 1 to 7; words at other positions are dropped silently.
     */
    private SearchCardList buildExplicitPool(List<ExplicitHotWord> srcWords, boolean checkExpired) {
        SearchCardList pool = new SearchCardList();
        if (srcWords != null) {
            for (ExplicitHotWord w : srcWords) {
                if (isValidExplicitWord(w, checkExpired)) {
                    if (TextUtils.isEmpty(w.displayWord)) {
                        w.displayWord = w.word;
                    }
                    if (w.position >= 1 && w.position <= 7) {
                        pool.addWord(w.position, w);
                    }
                }
            }
        }
        return pool;
    }

    private SearchCardList buildValidExplicitPool(List<ExplicitHotWord> srcWords) {
        return buildExplicitPool(srcWords, true);
    }

    /**
     * Expands each advanced word into one explicit word per position that HotwordsPositionUtil
     * gives for its type, and skips a type with no positions. Times are set to -1, which isExpired
     * would reject, so the pool is built without the expiry check.
     */
    private SearchCardList buildExplicitPoolFromAdvanced(List<AdvancedHotWord> srcWords) {
        List<ExplicitHotWord> t = new ArrayList();
        if (srcWords != null) {
            for (AdvancedHotWord w : srcWords) {
                if (w != null) {
                    int[] positions = HotwordsPositionUtil.getPositions(w.type);
                    if (positions != null) {
                        int i = 0;
                        while (i < positions.length) {
                            ExplicitHotWord e = new ExplicitHotWord();
                            e.displayWord = w.word;
                            e.word = w.word;
                            e.type = w.type;
                            e.position = positions[i];
                            e.beginTime = -1;
                            e.endTime = -1;
                            if (!(w.appCard == null || w.appCard.appInfo == null)) {
                                e.packageName = w.appCard.appInfo.packageName;
                                // An empty word falls back to the app name, so app-card entries
                                // still pass the non-empty check later.
                                if (TextUtils.isEmpty(e.word)) {
                                    e.displayWord = w.appCard.appInfo.appName;
                                    e.word = w.appCard.appInfo.appName;
                                }
                            }
                            t.add(e);
                            i++;
                        }
                    }
                }
            }
        }
        return buildExplicitPool(t, false);
    }

    /**
     * Rejects null or empty words and words whose app card names an installed package; a word
     * without an app card passes the install check.
     */
    private boolean isValidAdvancedWord(AdvancedHotWord word) {
        if (word == null || TextUtils.isEmpty(word.word)
                || (word.appCard != null && word.appCard.appInfo != null
                        && isApkInstalled(word.appCard.appInfo.packageName))) {
            return false;
        }
        return true;
    }

    /**
     * Each valid source word goes under its type when the type is 1 to 8, and always under key 0.
     * Each invalid source word is replaced by the next valid backup of type 1 to 8. bakIdx is
     * shared, so no backup is used twice, and leftover backups are appended at the end. Example:
     * sources [A valid type 2, B invalid], backups [C type 9, D type 3, E type 1]: A goes under 2
     * and 0, B is replaced by D under 3 and 0 after C is skipped, and E is appended under 1 and 0.
     */
    private SearchAppList buildSearchPool(List<AdvancedHotWord> srcWords,
            List<AdvancedHotWord> bakWords) {
        int bakIdx = 0;
        SearchAppList pool = new SearchAppList();
        if (srcWords != null) {
            for (AdvancedHotWord t : srcWords) {
                if (isValidAdvancedWord(t)) {
                    if (t.type >= 1 && t.type <= 8) {
                        pool.addWord(t.type, t);
                    }
                    pool.addWord(0, t);
                } else if (bakWords != null) {
                    // an invalid word is replaced by the next valid backup word
                    while (bakIdx >= 0 && bakIdx < bakWords.size()) {
                        AdvancedHotWord w = bakWords.get(bakIdx);
                        bakIdx++;
                        if (isValidAdvancedWord(w) && w.type >= 1 && w.type <= 8) {
                            pool.addWord(w.type, w);
                            pool.addWord(0, w);
                            break;
                        }
                    }
                }
            }
        }
        if (bakWords != null) {
            while (bakIdx < bakWords.size()) {
                AdvancedHotWord word = bakWords.get(bakIdx);
                if (isValidAdvancedWord(word) && word.type >= 1 && word.type <= 8) {
                    pool.addWord(word.type, word);
                    pool.addWord(0, word);
                }
                bakIdx++;
            }
        }
        return pool;
    }

    /**
     * Does nothing when both responses are null. Explicit words come from the explicit response
     * with the expiry check. Words derived from both advanced lists form a fallback that replaces
     * the whole pool when it is empty, or otherwise fills only the empty keys.
     */
    private void refreshExplicitPool(GetExplicitHotWordsResponse dRsp,
            SearchAdvancedHotWordsResponse spRsp) {
        if (dRsp != null || spRsp != null) {
            if (this.explicitPool == null) {
                this.explicitPool = new SearchCardList();
            }
            this.explicitPool.clear();
            if (dRsp != null) {
                // The cleared pool is replaced by a new object here, so it stays empty only when
                // the explicit response is missing, and the fallback then takes over entirely.
                this.explicitPool = buildValidExplicitPool(dRsp.hotWords);
            }
            SearchCardList tmpData = new SearchCardList();
            if (spRsp != null) {
                tmpData.addAll(buildExplicitPoolFromAdvanced(spRsp.hotWords));
                tmpData.addAll(buildExplicitPoolFromAdvanced(spRsp.backupHotWords));
            }
            if (tmpData != null && tmpData.size() > 0) {
                if (this.explicitPool == null || this.explicitPool.size() <= 0) {
                    this.explicitPool = tmpData;
                    XLog.d("AppSearchHotWordsEngine", "buildExplicitHotwordsPool:explicitDatas is null , use tmpData");
                    return;
                }
                XLog.d("AppSearchHotWordsEngine",
                        "buildExplicitHotwordsPool:explicitDatas not null , check every key");
                int index = 0;
                // Checks keys 0 through 8 and copies a fallback model only into a key that is
                // absent or holds nothing, so explicit words always win where present.
                while (index <= 8) {
                    if (this.explicitPool.getModel(Integer.valueOf(index)) == null
                            || this.explicitPool.getModel(Integer.valueOf(index)).size() <= 0) {
                        ExplicitHotwordsModel value = tmpData.getModel(Integer.valueOf(index));
                        if (value != null) {
                            this.explicitPool.putModel(Integer.valueOf(index), value);
                        }
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Rebuilds the search pool from the main and backup lists of a non-null response. It then
     * gives every key from 0 to 8 a title and the response's extras: keys 3, 4 and 5 each get
     * their own string resource, and all other keys share one.
     */
    private void refreshSearchPool(SearchAdvancedHotWordsResponse rsp2ndCache) {
        if (rsp2ndCache != null) {
            if (this.searchPool == null) {
                this.searchPool = new SearchAppList();
            }
            this.searchPool.clear();
            List<AdvancedHotWord> spData = rsp2ndCache.hotWords;
            List<AdvancedHotWord> h5Data = rsp2ndCache.backupHotWords;
            this.searchPool.addAll(buildSearchPool(spData, h5Data));
            if (this.searchPool == null) {
                this.searchPool = new SearchAppList();
            }
            XLog.d("AppSearchHotWordsEngine", "buildSearchHotwordsPool:");
            int index = 0;
            while (index <= 8) {
                if (index == 3) {
                    this.searchPool.setTitle(index, AstApp.getInstance().getResources()
                            .getString(2131362061));
                } else if (index == 4) {
                    this.searchPool.setTitle(index, AstApp.getInstance().getResources()
                            .getString(2131362062));
                } else if (index == 5) {
                    this.searchPool.setTitle(index, AstApp.getInstance().getResources()
                            .getString(2131362063));
                } else {
                    this.searchPool.setTitle(index, AstApp.getInstance().getResources()
                            .getString(2131362060));
                }
                this.searchPool.setExtras(index, rsp2ndCache.extraData, rsp2ndCache.extraInfo);
                index++;
            }
        }
    }

    /**
     * The status is 0 on every success path and the error code on failure; the caller object is
     * delivered on the main thread.
     */
    private void notifyUIRefresh(SearchCardList explicit, SearchAppList search, int isSuccess) {
        XLog.d("AppSearchHotWordsEngine", "notifyUIRefreshData:" + isSuccess);
        notifyDataChangedInMainThread(new SuggestDataCaller(this, explicit, isSuccess, search));
    }

    /**
     * Adds up the removals from both pools for the changed package and notifies only when at least
     * one entry was removed.
     */
    public void onLocalApkChanged(LocalApkInfo apkInfo) {
        int retVal = 0;
        if (apkInfo != null) {
            if (this.explicitPool != null) {
                retVal = 0 + this.explicitPool.removeByPackageName(apkInfo.mPackageName);
            }
            if (this.searchPool != null) {
                retVal += this.searchPool.removeByPackageName(apkInfo.mPackageName);
            }
        }
        if (retVal > 0) {
            notifyUIRefresh(this.explicitPool, this.searchPool, 0);
        }
    }

    public String getHotWordsKey() {
        return this.lastKey;
    }

    /**
     * Needs explicit words, plus search words in either the main or the backup list; a search
     * response with only backups still counts.
     */
    private boolean isResponseValid(GetExplicitHotWordsResponse exResponse,
            SearchAdvancedHotWordsResponse spResponse) {
        boolean isExValid = false;
        boolean isSpValid = false;
        if (exResponse != null && exResponse.hotWords != null && exResponse.hotWords.size() > 0) {
            isExValid = true;
        }
        if (spResponse != null) {
            if (spResponse.hotWords != null && spResponse.hotWords.size() > 0) {
                isSpValid = true;
            }
            if (spResponse.backupHotWords != null && spResponse.backupHotWords.size() > 0) {
                isSpValid = true;
            }
        }
        if (!isExValid || !isSpValid) {
            return false;
        }
        return true;
    }

    /**
     * Returns null only when the pool is missing; otherwise it returns whatever the pool holds for
     * that position.
     */
    public ExplicitHotwordsModel getExplicitHotwordsModel(int position) {
        XLog.d("AppSearchHotWordsEngine", "getExplicitHotwordsModel:" + position);
        if (this.explicitPool != null) {
            return this.explicitPool.getModel(Integer.valueOf(position));
        }
        return null;
    }

    public SearchHotwordsModel getSearchHotwordsModel(int position) {
        XLog.d("AppSearchHotWordsEngine", "getSearchHotwordsModel:" + position);
        if (this.searchPool != null) {
            return this.searchPool.getModel(Integer.valueOf(position));
        }
        return null;
    }

    /**
     * Compares with equals against the main list of the latest search response only; backup words
     * never match.
     */
    public boolean isInLastSearchResponse(AdvancedHotWord hotWord) {
        if (this.lastSearchResponse == null || hotWord == null) {
            return false;
        }
        List<AdvancedHotWord> hotWords = this.lastSearchResponse.hotWords;
        if (hotWords != null) {
            for (AdvancedHotWord ahw : hotWords) {
                if (hotWord.equals(ahw)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the same key as getHotWordsKey, an empty string after a failed batch.
     */
    public String getSearchId() {
        return getHotWordsKey();
    }
}
