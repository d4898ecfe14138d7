/*
 * Delivers the count captured when onMessage parsed it. Unlike FeedbackCountCaller, later changes
 * to the engine's count do not alter what this caller reports.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.FeedbackCallback;

 class FeedbackTotalCaller implements CallbackHelper.Caller<FeedbackCallback> {
    final FeedbackListEngine engine;
    final int count;
     FeedbackTotalCaller(FeedbackListEngine engine, int count) {
        this.engine = engine;
        this.count = count;
    }
    @Override
    public void call(FeedbackCallback callback) {
        callback.onFeedbackCountChanged(count);
    }
     
 }
