/*
 * Reports a failed category load to each AppDetailCallback as a detail callback. The callback
 * carries the request sequence number and error code, and all six result arguments are null.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class CategoryFailedCaller implements CallbackHelper.Caller<AppDetailCallback> {

    final CategoryEngine engine;
    final int seq;
    final int errorCode;

    CategoryFailedCaller(CategoryEngine categoryEngine, int seq, int errorCode) {
        this.engine = categoryEngine;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void call(AppDetailCallback appDetailCallback) {
        appDetailCallback.onDetailLoaded(this.seq, this.errorCode, null, null, null, null, null, null);
    }
}
