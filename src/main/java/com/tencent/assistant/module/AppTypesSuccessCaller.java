/*
 * Delivers, with error code 0, the apps whose cached type already matched the requested type. It
 * is used when no package needed a server check, so the callback fires without any request being
 * sent.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppTypeCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.ArrayList;

class AppTypesSuccessCaller implements CallbackHelper.Caller<AppTypeCallback> {

    final CheckAppTypeEngine engine;
    final byte type;
    final ArrayList apps;

    AppTypesSuccessCaller(CheckAppTypeEngine checkAppTypeEngine, byte type, ArrayList apps) {
        this.engine = checkAppTypeEngine;
        this.type = type;
        this.apps = apps;
    }

    @Override
    public void call(AppTypeCallback appTypeCallback) {
        appTypeCallback.onAppListLoaded(0, this.type, this.apps);
    }
}
