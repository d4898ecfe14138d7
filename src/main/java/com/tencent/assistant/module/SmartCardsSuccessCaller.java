/*
 * Hands a loaded smart-card response to one SmartCardsCallback with error code 0, the card list,
 * the revision and the whole response. SmartCardsEngine creates it in onRequestSuccessed.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SmartCardsCallback;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;

class SmartCardsSuccessCaller implements CallbackHelper.Caller<SmartCardsCallback> {
    final SmartCardsEngine engine;
    final int requestId;
    final GetSmartCardsResponse response;

    SmartCardsSuccessCaller(SmartCardsEngine smartCardsEngine, int requestId, GetSmartCardsResponse getSmartCardsResponse) {
        this.engine = smartCardsEngine;
        this.requestId = requestId;
        this.response = getSmartCardsResponse;
    }

    @Override
    public void call(SmartCardsCallback smartCardsCallback) {
        // The cast keeps only what fits in an int, so a revision outside that range does not
        // arrive intact.
        smartCardsCallback.onSmartCardsLoaded(this.requestId, 0, this.response.cards, (int) this.response.revision, this.response);
    }
}
