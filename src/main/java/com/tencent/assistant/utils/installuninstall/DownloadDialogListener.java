/*
 * Answers a two-button download dialog: each outcome stores a false dialogResult and calls
 * onDialogDismissed first; then the left button deletes the download keyed by the task's extra2,
 * the right button starts an uninstall for extra2, and cancel does nothing more.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.manager.DownloadProxy;

class DownloadDialogListener extends InstallTwoBtnDialogInfo {
    final InstallUninstallDialogManager dialogManager;

    DownloadDialogListener(InstallUninstallDialogManager dialogManager) {
        super(dialogManager);
        this.dialogManager = dialogManager;
    }

    @Override
    public void onLeftBtnClick() {
        // dialogResult is false on every path here, so no outcome of this dialog reads as
        // accepted.
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
        DownloadProxy.getInstance().deleteDownload(this.taskBean.extra2, true);
    }

    @Override
    public void onRightBtnClick() {
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
        this.dialogManager.startUninstallTask(this.taskBean.extra2);
    }

    @Override
    public void onCancell() {
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
    }
}
