/*
 * Builds and sends single-app detail requests, then keeps the newest model received for each
 * package. Every public request method ends in requestAppDetailWithLocalInfo. That method fills
 * one AppDetailParam, wraps it in a GetAppDetailRequest and keeps the sequence id that send
 * returns. When a reply arrives, onRequestSuccessed turns it into an AppModelInfo merged with the
 * local APK record, passes any update info to AppUpdateInfoEngine, stores the model in detailCache
 * and hands a success caller to notifyDataChangedInMainThread. The requestDetail variants return
 * the new id together with whatever detail the cache held when they ran.
 */
package com.tencent.assistant.module;

import com.drarivik.ShouJiKong.AndroidDaemon.wxapi.WXEntryActivity;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.GetAppDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDetailEngine extends BaseEngine<AppDetailCallback> {
    /** The last detail received for each package, which the requestDetail methods hand back at once. */
    private final Map<String, AppModelInfo> detailCache = new HashMap<>();

    /**
     * Sends a detail request and gives back its id with the detail last received for the app,
     * or null detail when there is none.
     */
    public synchronized AppDetailQueryResult requestDetail(SimpleAppModel appInfo, byte type, String extraParams, byte netType,
            byte netSubType) {
        return toQueryResult(appInfo, requestAppDetailWithParams(appInfo, type, extraParams, netType, netSubType));
    }

    /**
     * Works like requestDetail, but also sends the installed copy's manifest digest and version
     * code taken from curLocalApk. The detail returned still comes only from detailCache.
     */
    public synchronized AppDetailQueryResult requestDetailWithLocal(SimpleAppModel appInfo, LocalApkInfo curLocalApk, byte type,
            String extraParams, byte netType, byte netSubType) {
        return toQueryResult(appInfo, requestAppDetailWithLocalInfo(appInfo, curLocalApk, type, extraParams, netType, netSubType));
    }

    public synchronized DetailRequestResult requestDetail(SimpleAppModel appInfo, LocalApkInfo curLocalApk, byte type,
            String extraParams, byte netType, byte netSubType) {
        // Repackages the query result as a DetailRequestResult with the same id and cached detail.
        // It is null only when appInfo was null and nothing was sent.
        AppDetailQueryResult query = requestDetailWithLocal(appInfo, curLocalApk, type, extraParams, netType, netSubType);
        return query == null ? null : new DetailRequestResult(query.requestId, query.detail);
    }

    private AppDetailQueryResult toQueryResult(SimpleAppModel appInfo, DetailRequestInfo info) {
        // A null info means appInfo was null, so no request went out and there is no id to report.
        if (info == null) {
            return null;
        }
        // The cache is keyed by package name, so an app without one never gets a cached detail
        // back. The lookup runs after the request has been sent.
        AppModelInfo cached = appInfo.packageName == null ? null : detailCache.get(appInfo.packageName);
        return new AppDetailQueryResult(info.seq, cached);
    }

    /**
     * Shortest form: empty extra params, zero network type and subtype, and no local APK.
     */
    public synchronized DetailRequestInfo requestAppDetail(SimpleAppModel appInfo, byte type) {
        return requestAppDetailWithParams(appInfo, type, "", (byte) 0, (byte) 0);
    }

    public synchronized DetailRequestInfo requestAppDetailWithParams(SimpleAppModel appInfo, byte type, String extraParams,
            byte netType, byte netSubType) {
        return requestAppDetailWithLocalInfo(appInfo, null, type, extraParams, netType, netSubType);
    }

    public synchronized DetailRequestInfo requestAppDetailWithLocalInfo(SimpleAppModel appInfo, LocalApkInfo curLocalApk, byte type,
            String extraParams, byte netType, byte netSubType) {
        DetailRequestInfo item;
        // A null app sends nothing and returns null, which every wrapper above passes on as a null
        // result.
        if (appInfo == null) {
            item = null;
        } else {
            item = new DetailRequestInfo();
            AppDetailParam p = new AppDetailParam();
            p.appId = appInfo.appId;
            p.packageName = appInfo.packageName;
            p.versionCode = appInfo.versionCode;
            p.channelId = appInfo.channelId;
            p.apkId = appInfo.apkId;
            p.extraInfo = appInfo.extraData;
            p.extraFlag = appInfo.extraFlag;
            // extraInfo is replaced by an empty string when the model has no extra data, so that
            // field is never null in the request.
            if (p.extraInfo == null) {
                p.extraInfo = "";
            }
            p.requestType = type;
            p.wxAppId = WXEntryActivity.appId;
            p.netType = netType;
            p.netSubType = netSubType;
            p.extraParams = extraParams;

            // Without a local APK, the manifest digest and local version code keep the parameter
            // object's defaults.
            if (curLocalApk != null) {
                p.manifestMd5 = curLocalApk.manifestMd5;
                p.localVersionCode = curLocalApk.mVersionCode;
            }

            // The request takes a list, but each call here puts exactly one parameter in it;
            // buildAppModel only checks that the list is not empty.
            ArrayList<AppDetailParam> cs = new ArrayList<>();
            cs.add(p);
            GetAppDetailRequest req = new GetAppDetailRequest(cs);
            // send returns the sequence id that onRequestSuccessed and onRequestFailed later
            // receive as seqId.
            item.seq = send(req);
        }
        return item;
    }

    protected synchronized AppModelInfo buildAppModel(GetAppDetailRequest request, ArrayList<AppDetailWithComment> responses) {
        AppModelInfo info = null;
        // Returns null when the request or the response list is missing or the parameter list is
        // empty. An empty response list also yields null, because the loop never runs.
        if (!(responses == null || request == null || request.getParamList().size() == 0)) {
            // Builds a model for each returned entry, but each one overwrites the last, so the
            // result is the model from the final entry.
            for (AppDetailWithComment response : responses) {
                info = new AppModelInfo(response);
                // A model with a package name is merged with the installed APK's record when
                // ApkResourceManager has one.
                if (info.getPackageName() != null) {
                    LocalApkInfo localInfo = ApkResourceManager.getInstance().getLocalApkInfo(info.getPackageName());
                    if (localInfo != null) {
                        info.fillFromLocalApk(localInfo);
                    }
                }
            }
        }
        return info;
    }

    /**
     * This method is not synchronized, so the cache write below takes the engine lock itself, the
     * same lock the request methods hold while they read the cache.
     */
    @Override
    protected void onRequestSuccessed(int seqId, JceStruct request, JceStruct response) {
        GetAppDetailResponse getAppDetailResponse = (GetAppDetailResponse) response;
        AppModelInfo model = buildAppModel((GetAppDetailRequest) request, getAppDetailResponse.detailList);
        // Only a present update info is handed to AppUpdateInfoEngine, wrapped in a one-element list.
        if (!(model == null || model.detail == null || model.detail.updateInfo == null)) {
            if (model.detail.updateInfo != null) {
                List<AppUpdateInfo> infos = new ArrayList<>();
                infos.add(model.detail.updateInfo);
                AppUpdateInfoEngine.getInstance().refreshUpdates(infos);
            }
        }
        // A model without a package name is still delivered to callbacks, but it is not cached.
        if (model != null && model.getPackageName() != null) {
            synchronized (this) {
                detailCache.put(model.getPackageName(), model);
            }
        }
        // The server result code goes to callbacks together with the model, which is null when the
        // reply held no entries.
        int returnCode = getAppDetailResponse.resultCode;
        notifyDataChangedInMainThread(new AppDetailSuccessCaller(this,seqId,model,returnCode));
    }

    /**
     * A failure only notifies callbacks with the id and reason; detailCache keeps its earlier
     * entries.
     */
    @Override
    protected void onRequestFailed(int seqId, int reason,JceStruct request, JceStruct response) {
        notifyDataChangedInMainThread(new AppDetailErrorCaller(this,seqId,reason));
    }

    /**
     * Same as requestAppDetail, with the same defaults.
     */
    public DetailRequestInfo requestAppInfo(SimpleAppModel appInfo, byte type) {
        return requestAppDetail(appInfo, type);
    }
}
