/*
 * Reports a failed feedback page. onFeedbackListLoaded gets the error code, whether the failed
 * request was for the first page, false as the third flag and a new empty list each time, so
 * failures never deliver null.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.FeedbackCallback;
import com.tencent.assistant.protocol.jce.Feedback;

import java.util.ArrayList;

 class FeedbackListFailCaller implements CallbackHelper.Caller<FeedbackCallback> {
    final FeedbackListEngine engine;
    final int errorCode;
    final boolean isFirstPage;
     FeedbackListFailCaller(FeedbackListEngine engine, int errorCode, boolean isFirstPage) {
        this.engine = engine;
        this.errorCode = errorCode;
        this.isFirstPage = isFirstPage;
    }
    @Override
    public void call(FeedbackCallback callback) {
        callback.onFeedbackListLoaded(errorCode, isFirstPage, false,
				(ArrayList<Feedback>) new ArrayList());
    }
     
 }
