package com.tencent.assistant.utils.installuninstall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the install and uninstall dialogs on the main thread, one DialogMessage at a time.
 */
class DialogHandler extends Handler {

    DialogHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof DialogMessage) {
            DialogMessage message = (DialogMessage) msg.obj;
            InstallUninstallDialogManager.dialogShowing = true;
            message.manager.showDialog(message.dialogInfo);
        }
    }
}
