/*
 * Tells one SmartCardsCallback that a smart-card request failed, passing its sequence number and
 * error code. SmartCardsEngine creates it in onRequestFailed and hands it to notifyDataChanged.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SmartCardsCallback;

class SmartCardsFailureCaller implements CallbackHelper.Caller<SmartCardsCallback> {
    final SmartCardsEngine engine;
    final int errorCode;
    final int requestId;

    SmartCardsFailureCaller(SmartCardsEngine smartCardsEngine, int requestId, int errorCode) {
        this.engine = smartCardsEngine;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    @Override
    public void call(SmartCardsCallback smartCardsCallback) {
        smartCardsCallback.onSmartCardsFailed(this.requestId, this.errorCode);
    }
}
