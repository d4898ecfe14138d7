/*
 * Reports a loaded feedback page with code 0, the first-page flag taken from the request's cursor,
 * and the reply's list as received. The third flag is false, as on the failure path.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.FeedbackCallback;

import java.util.ArrayList;

 class FeedbackListSuccessCaller implements CallbackHelper.Caller<FeedbackCallback> {
    final FeedbackListEngine engine;
    final boolean isFirstPage;
    final ArrayList list;
     FeedbackListSuccessCaller(FeedbackListEngine engine, boolean isFirstPage, ArrayList list) {
        this.engine = engine;
        this.isFirstPage = isFirstPage;
        this.list = list;
    }
    @Override
    public void call(FeedbackCallback callback) {
        callback.onFeedbackListLoaded(0, isFirstPage, false, list);
    }
     
 }
