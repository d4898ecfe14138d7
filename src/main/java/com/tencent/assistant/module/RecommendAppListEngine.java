/*
 * Sends recommendation list requests built from a page scene, a reference app and lists of
 * installed and uninstalled apps. It forwards each outcome, tagged with the request's sequence id,
 * to RecommendAppCallback listeners through notifyDataChangedInMainThread. The engine keeps no
 * request state, so several requests may be outstanding at once and callers match results by id.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.RecommendAppCallback;
import com.tencent.assistant.protocol.jce.GetRecommendAppListRequest;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;
import com.tencent.assistant.protocol.jce.InstalledAppItem;

import java.util.ArrayList;

public class RecommendAppListEngine extends BaseEngine<RecommendAppCallback> {
    public int requestRecommendAppList(int pageScene, InstalledAppItem product, ArrayList<InstalledAppItem> installedList, ArrayList<InstalledAppItem> uninstalledList,
            byte flag, String extraType) {
        GetRecommendAppListRequest req = new GetRecommendAppListRequest();
        req.pageScene = pageScene;
        req.appItem = product;
        req.installedList = installedList;
        req.uninstalledList = uninstalledList;
        req.flag = flag;
        // extraType is optional. A null or empty string leaves the request's default, and text
        // that Byte.valueOf cannot parse, such as "abc" or the out-of-range "300", is ignored
        // without error.
        if (!TextUtils.isEmpty(extraType)) {
            try {
                req.extraType = Byte.valueOf(extraType).byteValue();
            } catch (NumberFormatException e) {
            }
        }
        return send(req);
    }

    @Override
    protected void onRequestSuccessed(int seqId, JceStruct request, JceStruct response) {
        GetRecommendAppListResponse xResp = (GetRecommendAppListResponse) response;
        // A null response produces no callback.
        if (xResp != null) {
            notifyDataChangedInMainThread(new RecommendAppListSuccessCaller(this,seqId,xResp));
        }
    }

    @Override
    protected void onRequestFailed(int seqId,int reason, JceStruct request,JceStruct response) {
        // A failure reaches listeners with the reason and a null title and response.
        notifyDataChangedInMainThread(new RecommendAppListErrorCaller(this,seqId,reason));
    }
}
