/*
 * Delivers the app list built after a server reply to each AppTypeCallback, with error code 0 for
 * success. The list is the one the engine kept for that type, and by then it also holds the apps
 * the server reported.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppTypeCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.ArrayList;

class AppTypesLoadedCaller implements CallbackHelper.Caller<AppTypeCallback> {

    final CheckAppTypeEngine engine;
    final byte type;
    final ArrayList apps;

    AppTypesLoadedCaller(CheckAppTypeEngine checkAppTypeEngine, byte type, ArrayList apps) {
        this.engine = checkAppTypeEngine;
        this.type = type;
        this.apps = apps;
    }

    @Override
    public void call(AppTypeCallback appTypeCallback) {
        appTypeCallback.onAppListLoaded(0, this.type, this.apps);
    }
}
