/*
 * Reports the engine's count to onFeedbackCountChanged. Unlike FeedbackTotalCaller, it reads
 * engine.count when call runs, not when it was built.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.FeedbackCallback;

 class FeedbackCountCaller implements CallbackHelper.Caller<FeedbackCallback> {
    final FeedbackListEngine engine;
     FeedbackCountCaller(FeedbackListEngine engine) {
        this.engine = engine;
    }
    @Override
    public void call(FeedbackCallback callback) {
        callback.onFeedbackCountChanged(engine.count);
    }
     
 }
