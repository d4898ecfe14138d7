package com.tencent.assistantv2.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.protocol.jce.GetAppFromTagRequest;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;
import com.tencent.assistantv2.model.callback.GetAppFromTagCallback;

/**
 * Asks the server for a page of the apps sharing one tag and hands the reply to the registered
 * callbacks on the UI thread: code 0 with the response, or the error code with none.
 */
public class GetAppFromTagEngine extends BaseEngine<GetAppFromTagCallback> {

    public int sendRequest(String tagId, String tagName, long appId, String packageName, int start, int end) {
        GetAppFromTagRequest request = new GetAppFromTagRequest();
        request.tagId = tagId;
        request.tagName = tagName;
        request.appId = appId;
        request.packageName = packageName;
        request.start = start;
        request.end = end;
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
        // As in the other engines, a null response produces no callback.
        if (response != null) {
            notifyFinished(requestId, 0, (GetAppFromTagResponse) response);
        }
    }

    @Override
    protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
        notifyFinished(requestId, errorCode, null);
    }

    private void notifyFinished(final int requestId, final int code, final GetAppFromTagResponse response) {
        notifyDataChangedInMainThread(new CallbackHelper.Caller<GetAppFromTagCallback>() {
            @Override
            public void call(GetAppFromTagCallback cb) {
                cb.onGetAppFromTagFinished(requestId, code, response);
            }
        });
    }
}
