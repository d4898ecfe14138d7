package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppListCallback2;
import com.tencent.assistant.module.callback.CallbackHelper;

/**
 * Passes the network error code through, but only when no usable cache has been shown.
 */
class DesktopErrorCaller implements CallbackHelper.Caller<AppListCallback2> {
    final DesktopHotAppsEngine engine;
    final int errorCode;

    DesktopErrorCaller(DesktopHotAppsEngine engine, int errorCode) {
        this.engine = engine;
        this.errorCode = errorCode;
    }

    @Override
    public void call(AppListCallback2 callback) {
        callback.onDesktopAppsLoadFailed(errorCode);
    }
}
