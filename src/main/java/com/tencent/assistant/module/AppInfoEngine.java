/*
 * Builds a one-entry simple-detail request from a SimpleAppModel, sends it through the base engine
 * and turns the reply into callbacks. requestAppSimpleDetail, or its alias requestAppInfo, returns
 * the sequence number from send, or -1 for a null model. When the reply arrives,
 * onRequestSuccessed keeps only the first detail of the response, which may be null, and
 * onRequestFailed keeps the error code. Each result is wrapped in a caller object carrying the seq
 * and posted to the main thread.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailResponse;

import java.util.ArrayList;

public class AppInfoEngine extends BaseEngine<AppInfoCallback> {
    
    
    /**
     * 获取应用轻量级详情数据
     */
    public int requestAppSimpleDetail(SimpleAppModel model) {
        // A null model sends nothing, and -1 comes back in place of a sequence number.
        if (model == null) {
            return -1;
        }
        
        GetAppSimpleDetailRequest request = new GetAppSimpleDetailRequest();
        AppDetailParam appDetailParam = new AppDetailParam();
        
        appDetailParam.appId = model.appId;
        appDetailParam.packageName = model.packageName;
        
        // changelog and extraData are copied only when non-empty, so a null or empty model value
        // leaves the param's own default in place.
        if (!TextUtils.isEmpty(model.changelog)) {
            appDetailParam.changelog = model.changelog;
        }
        appDetailParam.versionCode = model.versionCode;
        appDetailParam.apkId = model.apkId;
        appDetailParam.sourceScene = model.sourceScene;
        appDetailParam.sourceSlot = model.sourceSlot;
        appDetailParam.channelId = model.channelId;
        appDetailParam.signature = model.signature;
        if (!TextUtils.isEmpty(model.extraData)) {
            appDetailParam.extraData = model.extraData;
        }
        // Only one param is ever put into the list, which is why extractDetail reads just the
        // first detail.
        ArrayList<AppDetailParam> list = new ArrayList<AppDetailParam>();
        list.add(appDetailParam);
        request.params = list;
        
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        // The cast assumes the base engine hands back the response type paired with this request.
        GetAppSimpleDetailResponse resp = (GetAppSimpleDetailResponse) response;
        AppSimpleDetail detail = extractDetail(resp);
        notifyDataChangedInMainThread(new AppInfoSuccessCaller(this, seq, detail));
    }

    @Override
    protected void onRequestFailed(int seq, int errCode, JceStruct request, JceStruct response) {
        notifyDataChangedInMainThread(new AppInfoFailCaller(this, seq, errCode));
    }
    
    /**
     * Returns null when the response, its details list or that list's contents are missing; when
     * there are several details only index 0 is kept.
     */
    private AppSimpleDetail extractDetail(GetAppSimpleDetailResponse resp) {
        AppSimpleDetail detail = null;
        
        if (resp != null && resp.details != null && resp.details.size() > 0) {
            detail = resp.details.get(0);
        }
        
        return detail;
    }

    public int requestAppInfo(SimpleAppModel model) {
        return requestAppSimpleDetail(model);
    }
}
