/*
 * Handles a two-button install dialog where only the right button accepts: it sets dialogResult to
 * true and just dismisses. The left button and cancel store false, dismiss, and start an install
 * task for the task's extra2.
 */
package com.tencent.assistant.utils.installuninstall;

class RetryInstallDialogListener extends InstallTwoBtnDialogInfo {
    final InstallUninstallDialogManager dialogManager;

    RetryInstallDialogListener(InstallUninstallDialogManager dialogManager) {
        super(dialogManager);
        this.dialogManager = dialogManager;
    }

    @Override
    public void onLeftBtnClick() {
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
        this.dialogManager.startInstallTask(this.taskBean.extra2);
    }

    @Override
    public void onRightBtnClick() {
        this.dialogManager.dialogResult = true;
        this.dialogManager.onDialogDismissed();
    }

    @Override
    public void onCancell() {
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
        this.dialogManager.startInstallTask(this.taskBean.extra2);
    }
}
