/*
 * Sends a source check for a package and delivers the result to SourceCheckCallback listeners on
 * the main thread. checkSource returns -1 for a null or empty package name and sends nothing;
 * otherwise it returns the sequence number from send. getFirstDetail gives
 * SourceCheckSuccessCaller the first entry of the response's detail list for checks other than
 * type 1.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.SourceCheckCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.SourceCheckRequest;
import com.tencent.assistant.protocol.jce.SourceCheckResponse;

public class SourceCheckEngine extends BaseEngine<SourceCheckCallback> {
    public int checkSource(String packageName, String sourceInfo, byte type) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        SourceCheckRequest sourceCheckRequest = new SourceCheckRequest();
        sourceCheckRequest.setPackageName(packageName);
        sourceCheckRequest.sourceInfo = sourceInfo;
        sourceCheckRequest.type = type;
        return send(sourceCheckRequest);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        notifyDataChangedInMainThread(new SourceCheckSuccessCaller(this, request, seq, (SourceCheckResponse) response));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notifyDataChangedInMainThread(new SourceCheckFailureCaller(this, seq, errorCode));
    }

    final AppSimpleDetail getFirstDetail(SourceCheckResponse sourceCheckResponse) {
        // A null response, a null list or an empty list all yield null instead of throwing.
        if (sourceCheckResponse == null || sourceCheckResponse.appDetails == null || sourceCheckResponse.appDetails.size() <= 0) {
            return null;
        }
        return (AppSimpleDetail) sourceCheckResponse.appDetails.get(0);
    }
}
