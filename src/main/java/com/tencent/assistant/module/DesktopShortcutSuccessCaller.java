/*
 * Delivers a successful desktop-shortcut query to one listener, passing the shortcuts from the
 * stored response. GetDesktopShortcutEngine creates it in onRequestSuccessed and hands it to
 * notifyDataChanged.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.DesktopShortcutCallback;
import com.tencent.assistant.protocol.jce.GetDesktopShortcutResponse;

class DesktopShortcutSuccessCaller implements CallbackHelper.Caller<DesktopShortcutCallback> {
    final GetDesktopShortcutEngine engine;
    final int requestId;
    final GetDesktopShortcutResponse response;

    DesktopShortcutSuccessCaller(GetDesktopShortcutEngine getDesktopShortcutEngine, int requestId, GetDesktopShortcutResponse getDesktopShortcutResponse) {
        this.engine = getDesktopShortcutEngine;
        this.requestId = requestId;
        this.response = getDesktopShortcutResponse;
    }

    @Override
    public void call(DesktopShortcutCallback desktopShortcutCallback) {
        // Zero in the error slot marks success; the failure caller puts the real error code in the
        // same slot and passes null for the list.
        desktopShortcutCallback.onShortCutsQueried(this.requestId, 0, this.response.getShortcuts());
    }
}
