/*
 * Requests smart cards from the server with the latest location data held, and passes results to
 * SmartCardsCallback listeners through caller objects. Each request also starts a location refresh
 * on a temporary thread. SmartCardsLocationListener later stores new data in lbsData, so a request
 * carries whatever location arrived before it, which may be none, rather than the fix it has just
 * asked for.
 */
package com.tencent.assistant.module;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.lbs.LbsChangeListener;
import com.tencent.assistant.lbs.LbsManager;
import com.tencent.assistant.module.callback.SmartCardsCallback;
import com.tencent.assistant.protocol.jce.GetSmartCardsRequest;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;
import com.tencent.assistant.protocol.jce.LbsData;
import com.tencent.assistant.utils.TemporaryThreadManager;

public class SmartCardsEngine extends BaseEngine<SmartCardsCallback> {
    LbsData lbsData;
    LbsManager lbsManager = null;
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * LbsManager below receives it.
     */
    private LbsChangeListener locationListener = new SmartCardsLocationListener(this);

    public SmartCardsEngine() {
        this.lbsManager = new LbsManager(AstApp.getInstance().getApplicationContext(), this.locationListener);
    }

    public int requestSmartCards(int requestType) {
        TemporaryThreadManager.get().start(new SmartCardsRefreshTask(this));
        GetSmartCardsRequest getSmartCardsRequest = new GetSmartCardsRequest();
        getSmartCardsRequest.requestType = requestType;
        getSmartCardsRequest.lbsData = this.lbsData;
        return send(getSmartCardsRequest);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetSmartCardsResponse getSmartCardsResponse = (GetSmartCardsResponse) response;
        notifyDataChanged(new SmartCardsSuccessCaller(this, seq, getSmartCardsResponse));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notifyDataChanged(new SmartCardsFailureCaller(this, seq, errorCode));
    }
}
