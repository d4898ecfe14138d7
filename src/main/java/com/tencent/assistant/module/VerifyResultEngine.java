/*
 * Sends a verification-result sync request for a VerifyInfo and passes the outcome to
 * VerifyResultCallback listeners; a success delivers only the response's result code.
 * requestVerify returns -1 without sending when given null, and otherwise returns the sequence
 * number from send. sendRequest makes the same call under another name.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.VerifyResultCallback;
import com.tencent.assistant.protocol.jce.SyncVerifyRstRequest;
import com.tencent.assistant.protocol.jce.SyncVerifyRstResponse;
import com.tencent.assistant.protocol.jce.VerifyInfo;

public class VerifyResultEngine extends BaseEngine<VerifyResultCallback> {
    public int requestVerify(VerifyInfo verifyInfo) {
        if (verifyInfo == null) {
            return -1;
        }
        SyncVerifyRstRequest syncVerifyRstRequest = new SyncVerifyRstRequest();
        syncVerifyRstRequest.verifyInfo = verifyInfo;
        return send(syncVerifyRstRequest);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        notifyDataChanged(new VerifyResultSuccessCaller(this, seq, ((SyncVerifyRstResponse) response).result));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notifyDataChanged(new VerifyResultFailureCaller(this, seq, errorCode));
    }

    public int sendRequest(VerifyInfo verifyInfo) {
        return requestVerify(verifyInfo);
    }
}
