package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.AppConst;

/**
 * A dialog that InstallUninstallDialogManager asks its handler to show on the main thread.
 */
class DialogMessage {
    AppConst.DialogInfo dialogInfo;
    InstallUninstallDialogManager manager;

    DialogMessage(InstallUninstallDialogManager manager) {
        this.manager = manager;
    }
}
