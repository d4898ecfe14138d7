/*
 * Fetches the desktop app list from the server and keeps the last reply in AppSingletonManager,
 * serving that stored copy while it is still current. refresh asks isCacheStale, which calls
 * readFromCache and so pushes any stored list to listeners before deciding whether to send a
 * request. A reply matching requestSeq is pushed through DesktopBannerCaller and then stored. Bad
 * replies and failures fall back to readFromCache, and an empty or error result is reported only
 * when no valid cache was delivered. onRefresh re-requests when cachedVersion no longer matches
 * union data 21.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.desktopgames.DesktopGamesPrefs;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.model.QuickEntranceNotify;
import com.tencent.assistant.module.callback.DesktopHotAppsCallback;
import com.tencent.assistant.protocol.jce.GetDesktopAppListForOEMRequest;
import com.tencent.assistant.protocol.jce.GetDesktopAppListForOEMResponse;
import com.tencent.assistant.protocol.jce.OEMBanner;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

/**
 * 从服务器获取桌面应用，并缓存到内存里，页面需要使用桌面应用数据时先判断是否可以使用缓存里内容。
 * 
 */
public class DesktopHotAppsEngine extends BaseEngine<DesktopHotAppsCallback> implements QuickEntranceListener {

    // 本地版本
    private long cachedVersion = 0;
    // 请求Seq
    private int requestSeq = 0;

    // 已从缓存读取到可用数据时为true
    private boolean cacheLoaded = false;

    /**
     * Registers with NotifyPromptEngine so that its onRefresh can start a new request.
     */
    public DesktopHotAppsEngine() {
        NotifyPromptEngine.getInstance().addListener(this);
    }

    /**
     * When isCacheStale is false, the stored list has already been delivered through readFromCache
     * and nothing is sent. When it is true, a request goes out, possibly after the stored list was
     * also delivered (the expired banner case).
     */
    public void refresh() {
        if (isCacheStale()) {
            requestDesktopApps();
        }
    }

    /**
     * 发送桌面应用列表请求
     */
    public void requestDesktopApps() {
        XLog.d("GetDesktopHotAppsEngine", "sendRequest");
        GetDesktopAppListForOEMRequest request = new GetDesktopAppListForOEMRequest();
        // Only the latest seq is kept. A reply with any other seq is treated like a bad reply in
        // onRequestSuccessed.
        requestSeq = send(request);
    }

    /**
     * 判断缓存是否过期 过期返回true
     */
    private boolean isCacheStale() {
        long serverVersion = SettingsManager.getInstance().getUnionData((byte) 21);
        GetDesktopAppListForOEMResponse desktopAppList = AppSingletonManager.getInstance().getDesktopAppList();
        // Order matters. The null test guards readFromCache, and readFromCache runs before the
        // version checks, so a non-null stored list is always delivered and sets cacheLoaded
        // first. Example: stored revision 5, server version 6, no banner window gives the list
        // delivered, then true returned and a request sent. A server version of -1 always counts
        // as stale.
        if (desktopAppList == null || readFromCache(desktopAppList) || serverVersion == -1
                || serverVersion != desktopAppList.revision) {
            return true;
        }

        return false;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        XLog.d("GetDesktopHotAppsEngine", "onRequestSuccessed");
        GetDesktopAppListForOEMResponse ret = null;
        // A reply for a superseded seq falls into the cache branch below instead of being shown.
        if (response != null && response instanceof GetDesktopAppListForOEMResponse && requestSeq == seq) {
            ret = (GetDesktopAppListForOEMResponse) response;
            // cachedVersion follows the last accepted revision so that onRefresh can compare it
            // with the server version.
            cachedVersion = ret.revision;
            // 通知页面
            String title = ret.title;
            OEMBanner banner = ret.banner;
            ArrayList<OEMSimpleAppInfo> appList = ret.appList;
            notifyDataChangedInMainThread(new DesktopBannerCaller(this, title, banner, appList));
            // Saved after listeners are notified, so a later readFromCache returns this reply.
            AppSingletonManager.getInstance().saveDesktopAppList(ret);
        } else {
            // If cacheLoaded is true, valid data is already shown and the bad reply is ignored.
            // Otherwise readFromCache tries the store again, and the empty report goes out only if
            // it still finds nothing valid. With an expired banner, both the cached list and the
            // empty report are sent.
            if (!cacheLoaded && readFromCache(null)) {
                notifyDataChangedInMainThread(new DesktopEmptyCaller(this));
            }
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        XLog.d("GetDesktopHotAppsEngine", "onRequestFailed seq = " + seq + " errorCode = " + errorCode);
        // Same rule as for a bad reply: the error is reported only when no valid cache is showing
        // or could be loaded.
        if (!cacheLoaded && readFromCache(null)) {
            notifyDataChangedInMainThread(new DesktopErrorCaller(this, errorCode));
        }
    }

    /**
     * 从缓存中取数据并通知页面，缓存不存在或banner已过期时返回true
     */
    private boolean readFromCache(GetDesktopAppListForOEMResponse ret) {
        XLog.d("GetDesktopHotAppsEngine", "readFromCache");
        boolean cacheInvalid = false;

        // isCacheStale passes the response it already fetched. Failure paths pass null so that the
        // store is read here.
        if (ret == null) {
            ret = AppSingletonManager.getInstance().getDesktopAppList();
        }

        if (ret != null) {
            // Set even when the banner later proves expired, so onRefresh compares against the
            // stored revision.
            cachedVersion = ret.revision;
            boolean isBannerExpired = false;

            OEMBanner banner = ret.banner;

            // A null banner counts as not expired, so a list without a banner is valid cache.
            if (banner != null) {
                isBannerExpired = isBannerExpired(banner);
            }

            cacheInvalid = isBannerExpired;
            String title = ret.title;
            ArrayList<OEMSimpleAppInfo> appList = ret.appList;
            // The stored data is delivered even with an expired banner. The return value only
            // tells the caller to fetch again.
            notifyDataChangedInMainThread(new DesktopCacheCaller(this, title, banner, appList));
        } else {
            cacheInvalid = true;
        }
        // cacheLoaded becomes true only when valid data was delivered. A missing store or an
        // expired banner leaves it false, so later failures still get reported.
        cacheLoaded = cacheInvalid ? false : true;
        return cacheInvalid;
    }

    /*
     * banner是否过期
     */
    private boolean isBannerExpired(OEMBanner banner) {
        // Both times 0 means no window, so the banner never expires. Otherwise it is live only
        // inside the inclusive range compared with currentTimeMillis. Example: start 1000, end
        // 2000, now 2001 gives expired. Start 0 with end 2000 still uses the window.
        if (banner.startTime == 0 && banner.endTime == 0) {
            return false;
        } else {
            long curTime = System.currentTimeMillis();
            return !(curTime >= banner.startTime && curTime <= banner.endTime);
        }
    }

    /**
     * Quick entrance changes are ignored here. Only onRefresh reacts to NotifyPromptEngine.
     */
    @Override
    public void onQuickEntranceChanged(ArrayList<QuickEntranceNotify> quickEntranceNotifyList) {
    }

    @Override
    public void onRefresh() {
        XLog.d("GetDesktopHotAppsEngine", "onLocalDataHasUpdate mLocalVersion = " + cachedVersion + " severVersion = "
                + SettingsManager.getInstance().getUnionData((byte) 21));
        // cachedVersion starts at 0, so before any load any nonzero server version triggers a
        // request, provided DesktopGamesPrefs.isNeedLoadPopularData also returns true.
        if (cachedVersion != SettingsManager.getInstance().getUnionData((byte) 21)
                && DesktopGamesPrefs.isNeedLoadPopularData())
            requestDesktopApps();
    }
}
