/*
 * Delivers a failed app-type check to each registered AppTypeCallback. The engine's error code and
 * the list type are passed through, with a null app list where the results would go.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppTypeCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class AppTypesFailedCaller implements CallbackHelper.Caller<AppTypeCallback> {

    final CheckAppTypeEngine engine;
    final int errorCode;
    final byte type;

    AppTypesFailedCaller(CheckAppTypeEngine checkAppTypeEngine, int errorCode, byte type) {
        this.engine = checkAppTypeEngine;
        this.errorCode = errorCode;
        this.type = type;
    }

    @Override
    public void call(AppTypeCallback appTypeCallback) {
        appTypeCallback.onAppListLoaded(this.errorCode, this.type, null);
    }
}
