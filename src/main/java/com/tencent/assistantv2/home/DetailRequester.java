package com.tencent.assistantv2.home;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListRequest;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListResponse;
import com.tencent.assistantv2.model.apptag.AppTagCallback;

/**
 * Asks for an app's tags and related tags for its detail page and hands the reply to the registered
 * callbacks on the main thread.
 */
public class DetailRequester extends BaseEngine<AppTagCallback> {

    /** Returns the request's sequence, which the reply carries back. */
    public int requestDetail(SimpleAppModel app) {
        GetAppTagInfoListRequest request = new GetAppTagInfoListRequest();
        request.appId = app.appId;
        request.packageName = app.packageName;
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
        GetAppTagInfoListResponse tags = (GetAppTagInfoListResponse) response;
        notifyDataChangedInMainThread(cb -> cb.onAppTagsLoaded(requestId, tags.ret, tags));
    }

    @Override
    protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
        notifyDataChangedInMainThread(cb -> cb.onAppTagsLoaded(requestId, errorCode, null));
    }
}
