/*
 * Asks the server for desktop shortcuts and passes the outcome to DesktopShortcutCallback
 * listeners through caller objects. On success, listeners are notified first and then the
 * rubbish-shortcut switch from the response is stored in settings. On failure, only the listeners
 * hear of it, and the stored switch keeps its old value.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.callback.DesktopShortcutCallback;
import com.tencent.assistant.protocol.jce.GetDesktopShortcutRequest;
import com.tencent.assistant.protocol.jce.GetDesktopShortcutResponse;

public class GetDesktopShortcutEngine extends BaseEngine<DesktopShortcutCallback> {
    public void requestShortcut() {
        send(new GetDesktopShortcutRequest());
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetDesktopShortcutResponse getDesktopShortcutResponse = (GetDesktopShortcutResponse) response;
        notifyDataChanged(new DesktopShortcutSuccessCaller(this, seq, getDesktopShortcutResponse));
        // Only a value of exactly 1 turns the switch on; any other value stores false.
        SettingsManager.getInstance().setRubbishShortCutSwitch(getDesktopShortcutResponse.getRubbishShortcutSwitch() == 1);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notifyDataChanged(new DesktopShortcutFailureCaller(this, seq, errorCode));
    }
}
