/*
 * Passes the error code of a failed desktop app list request to onDesktopAppsLoadFailed.
 * DesktopHotAppsEngine sends it only when no valid cache was loaded and the stored list is missing
 * or its banner has expired.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.DesktopHotAppsCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class DesktopErrorCaller implements CallbackHelper.Caller<DesktopHotAppsCallback> {
    final DesktopHotAppsEngine engine;
    final int errorCode;

    DesktopErrorCaller(DesktopHotAppsEngine engine, int errorCode) {
        this.engine = engine;
        this.errorCode = errorCode;
    }

    @Override
    public void call(DesktopHotAppsCallback callback) {
        callback.onDesktopAppsLoadFailed(errorCode);
    }
}
