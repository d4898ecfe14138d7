/*
 * A singleton that fetches extra app cards, drops the apps AppStateFilter rejects and reports the
 * list to AppFetchCallback listeners. Only the newest request counts: requestId holds its id, and
 * replies or failures carrying other ids are dropped. Each request also posts a
 * OneMoreAppTimeoutTask to the main handler, and that task reports a timeout if its cancel call
 * returns true.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppFetchCallback;
import com.tencent.assistant.protocol.jce.GetOneMoreAppRequest;
import com.tencent.assistant.protocol.jce.GetOneMoreAppResponse;
import com.tencent.assistant.utils.ThreadHandlers;

public class OneMoreAppEngine extends BaseEngine<AppFetchCallback> {
    private static OneMoreAppEngine instance;

    /**
     * Id of the newest request. The list and error callers copy it when they are created.
     */
    int requestId;

    public static synchronized OneMoreAppEngine getInstance() {
        if (instance == null) {
            instance = new OneMoreAppEngine();
        }
        return instance;
    }

    public int requestOneMoreApp(int appCount, long requestInfo) {
        // Overwrites requestId, so an earlier request that answers later is ignored, although its
        // own timeout task still holds its id.
        this.requestId = send(new GetOneMoreAppRequest(appCount, requestInfo));
        // Cancel the request and report a timeout if it has not finished after 5 seconds
        ThreadHandlers.getMainHandler().postDelayed(new OneMoreAppTimeoutTask(this, this.requestId), 5000);
        return this.requestId;
    }

    @Override
    protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
        if (requestId == this.requestId) {
            GetOneMoreAppResponse xResp = (GetOneMoreAppResponse) response;
            // A reply with no response or no cards sends no callback at all.
            if (xResp != null && xResp.cards != null) {
                // Cards become models through AppModelHelper, where AppStateFilter and the
                // response's filter type decide which ones are dropped.
                notifyDataChangedInMainThread(new OneMoreAppListCaller(this,
                        AppModelHelper.cardsToModelsFiltered(xResp.cards, new AppStateFilter(this), xResp.getFilterType())));
            }
        }
    }

    @Override
    protected void onRequestFailed(int requestId, int errCode, JceStruct request, JceStruct response) {
        if (requestId == this.requestId) {
            notifyDataChangedInMainThread(new OneMoreAppErrorCaller(this,errCode));
        }
    }
}
