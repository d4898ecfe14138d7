/*
 * Handles a one-button dialog: both the button and cancel store a false dialogResult, call
 * onDialogDismissed and then start an install task for the task's extra2, so every outcome leads
 * to the same install.
 */
package com.tencent.assistant.utils.installuninstall;

class OneButtonRetryListener extends InstallOneBtnDialogInfo {
    final InstallUninstallDialogManager dialogManager;

    OneButtonRetryListener(InstallUninstallDialogManager dialogManager) {
        super(dialogManager);
        this.dialogManager = dialogManager;
    }

    @Override
    public void onBtnClick() {
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
        this.dialogManager.startInstallTask(this.taskBean.extra2);
    }

    @Override
    public void onCancell() {
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
        this.dialogManager.startInstallTask(this.taskBean.extra2);
    }
}
