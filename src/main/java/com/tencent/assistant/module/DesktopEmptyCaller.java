/*
 * Reports a desktop app list failure with code 0. It is sent when a success reply is null, of
 * another type or for another seq, and no valid cache could be loaded.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.DesktopHotAppsCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

class DesktopEmptyCaller implements CallbackHelper.Caller<DesktopHotAppsCallback> {
    final DesktopHotAppsEngine engine;

    DesktopEmptyCaller(DesktopHotAppsEngine engine) {
        this.engine = engine;
    }

    @Override
    public void call(DesktopHotAppsCallback callback) {
        callback.onDesktopAppsLoadFailed(0);
    }
}
