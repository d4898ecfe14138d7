/*
 * Sorts a list of apps by type for a given list type, using the local type cache first and asking
 * the server only about packages whose cached entry is missing, unknown or stale. checkAppTypes
 * keeps the cache hits in appsByType and the unchecked apps in pendingApps, then sends one
 * request. onRequestSuccessed merges the server's answer into the kept list, writes both outcomes
 * back to the cache and notifies listeners. Only the reply whose sequence number equals pendingSeq
 * is acted on, so a newer request silences any older one, and results reach callbacks on the main
 * thread.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;
import android.util.SparseArray;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.manager.AppTypeInfoCache;
import com.tencent.assistant.model.AppTypeInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppTypeCallback;
import com.tencent.assistant.protocol.jce.GetAppTypeListRequest;
import com.tencent.assistant.protocol.jce.GetAppTypeListResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckAppTypeEngine extends BaseEngine<AppTypeCallback> {
    private static CheckAppTypeEngine instance = null;
    private static boolean initialized = false;
    private int pendingSeq = -1;
    private SparseArray<ArrayList<SimpleAppModel>> appsByType = new SparseArray<>();
    private Map<String, SimpleAppModel> pendingApps = new HashMap();

    private CheckAppTypeEngine() {
    }

    /**
     * Lazily creates the one shared engine under the class lock, so appsByType and pendingApps are
     * shared by every caller.
     */
    public static synchronized CheckAppTypeEngine getInstance() {
        CheckAppTypeEngine checkAppTypeEngine;
        synchronized (CheckAppTypeEngine.class) {
            if (instance == null) {
                instance = new CheckAppTypeEngine();
            }
            checkAppTypeEngine = instance;
        }
        return checkAppTypeEngine;
    }

    /**
     * A null or empty list only clears the stored list for this type and notifies nobody.
     * Otherwise apps without a package name are skipped. The result is sent at once when every app
     * was answered from the cache, and after the server reply when any app was not.
     */
    public void checkAppTypes(List<SimpleAppModel> apps, byte type) {
        XLog.d("CheckAppTypeEngine", "checkAppTypesapps.size():" + (apps == null ? 0 : apps.size()));
        this.appsByType.remove(type);
        if (apps != null && apps.size() > 0) {
            ArrayList<SimpleAppModel> matchedApps = new ArrayList<>();
            ArrayList<String> uncheckedPkgNames = new ArrayList<>();
            for (SimpleAppModel app : apps) {
                if (app != null && !TextUtils.isEmpty(app.packageName)) {
                    AppTypeInfo appTypeInfo = AppTypeInfoCache.getInstance().getAppTypeInfo(app.packageName, app.versionCode);
                    // Cached types older than 30 days, or unknown ones, are asked from the server again
                    if (appTypeInfo == null || appTypeInfo.appType == AppTypeInfo.AppType.UNKNOWN || System.currentTimeMillis() - appTypeInfo.count >= 2592000000L) {
                        uncheckedPkgNames.add(app.packageName);
                        this.pendingApps.put(app.packageName, app);
                    } else if (appTypeInfo.appType == getAppType(type)) {
                        matchedApps.add(app);
                    }
                }
            }
            if (uncheckedPkgNames.size() > 0) {
                // Stored so onRequestSuccessed can append server-reported apps to these cache
                // hits; the same list object is later handed to the callback.
                this.appsByType.put(type, matchedApps);
                this.pendingSeq = sendRequest(uncheckedPkgNames, type);
                return;
            }
            notifyDataChangedInMainThread(new AppTypesSuccessCaller(this, type, matchedApps));
        }
    }

    public int sendRequest(ArrayList<String> pkgNames, byte type) {
        // Clears the previous pending sequence first, so a reply to an earlier request no longer
        // matches; the returned sequence becomes pendingSeq in checkAppTypes.
        cancelRequest();
        XLog.d("CheckAppTypeEngine", "sendRequest:pkgNames.size():" + (pkgNames == null ? 0 : pkgNames.size()));
        GetAppTypeListRequest getAppTypeListRequest = new GetAppTypeListRequest();
        getAppTypeListRequest.pkgNames = pkgNames;
        getAppTypeListRequest.type = type;
        return send(getAppTypeListRequest);
    }

    public void cancelRequest() {
        this.pendingSeq = -1;
        if (this.pendingSeq > 0) {
            cancel(this.pendingSeq);
        }
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        XLog.d("CheckAppTypeEngine", "onRequestSuccessed:seq:" + seq);
        if (seq == this.pendingSeq && response != null) {
            GetAppTypeListResponse getAppTypeListResponse = (GetAppTypeListResponse) response;
            // The list type is read from the response rather than from engine state to find the
            // kept cache hits; if there is no entry for it, an empty list is started.
            byte type = getAppTypeListResponse.type;
            ArrayList apps = this.appsByType.get(type);
            if (apps == null) {
                apps = new ArrayList();
            }
            ArrayList<SimpleAppModel> normalApps = new ArrayList<>();
            ArrayList<SimpleAppModel> gameApps = new ArrayList<>();
            XLog.d("CheckAppTypeEngine", "onRequestSuccessed:return list>>>size:" + (getAppTypeListResponse.pkgNames == null ? 0 : getAppTypeListResponse.pkgNames.size()) + "\n" + getAppTypeListResponse.pkgNames);
            // When the reply carries no name list, pendingApps is left as it is and both outcome
            // lists stay empty.
            if (getAppTypeListResponse.pkgNames != null) {
                // Every returned package name counts as a game and is moved out of pendingApps;
                // the pending apps that remain are then cached as normal. For example, three
                // pending apps with one name returned give one game and two normal apps.
                for (String pkgName : getAppTypeListResponse.pkgNames) {
                    if (!TextUtils.isEmpty(pkgName)) {
                        gameApps.add(this.pendingApps.get(pkgName));
                        this.pendingApps.remove(pkgName);
                    }
                }
                for (String pkgName : this.pendingApps.keySet()) {
                    SimpleAppModel simpleAppModel = this.pendingApps.get(pkgName);
                    if (simpleAppModel != null) {
                        normalApps.add(simpleAppModel);
                    }
                }
                this.pendingApps.clear();
            }
            apps.addAll(gameApps);
            AppTypeInfoCache.getInstance().cacheAppTypes(gameApps, AppTypeInfo.AppType.GAME);
            AppTypeInfoCache.getInstance().cacheAppTypes(normalApps, AppTypeInfo.AppType.NORMAL);
            notifyDataChangedInMainThread(new AppTypesLoadedCaller(this, type, apps));
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        XLog.d("CheckAppTypeEngine", "onRequestFailed:seq:" + seq + " errorCode:" + errorCode);
        if (seq == this.pendingSeq) {
            // Without a response body the type falls back to 0.
            byte type = 0;
            if (response != null) {
                type = ((GetAppTypeListResponse) response).type;
            }
            notifyDataChangedInMainThread(new AppTypesFailedCaller(this, errorCode, type));
        }
    }

    /**
     * Maps a list type to the cached app type it must match: 0 means games, and any other value
     * means UNKNOWN.
     */
    private AppTypeInfo.AppType getAppType(byte type) {
        switch (type) {
            case 0:
                return AppTypeInfo.AppType.GAME;
            default:
                return AppTypeInfo.AppType.UNKNOWN;
        }
    }
}
