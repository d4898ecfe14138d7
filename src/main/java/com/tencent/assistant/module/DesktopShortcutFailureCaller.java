/*
 * Delivers a failed desktop-shortcut query to one listener, passing the request sequence and error
 * code with a null shortcut list. GetDesktopShortcutEngine creates it in onRequestFailed and hands
 * it to notifyDataChanged.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.DesktopShortcutCallback;

class DesktopShortcutFailureCaller implements CallbackHelper.Caller<DesktopShortcutCallback> {
    final GetDesktopShortcutEngine engine;
    final int errorCode;
    final int requestId;

    DesktopShortcutFailureCaller(GetDesktopShortcutEngine getDesktopShortcutEngine, int requestId, int errorCode) {
        this.engine = getDesktopShortcutEngine;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    @Override
    public void call(DesktopShortcutCallback desktopShortcutCallback) {
        desktopShortcutCallback.onShortCutsQueried(this.requestId, this.errorCode, null);
    }
}
