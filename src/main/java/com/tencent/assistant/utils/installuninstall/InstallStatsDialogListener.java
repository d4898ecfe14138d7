/*
 * Handles a two-button install dialog in which only the right button counts as acceptance and sets
 * dialogResult to true; the left button and cancel set it to false. Each outcome reports its own
 * statistic through reportST first, then stores the result and calls onDialogDismissed.
 */
package com.tencent.assistant.utils.installuninstall;

import com.qq.AppService.AstApp;

class InstallStatsDialogListener extends InstallTwoBtnDialogInfo {
    final InstallUninstallDialogManager dialogManager;

    InstallStatsDialogListener(InstallUninstallDialogManager dialogManager) {
        super(dialogManager);
        this.dialogManager = dialogManager;
    }

    @Override
    public void onLeftBtnClick() {
        this.dialogManager.reportST(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "04_001", 1232);
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
    }

    @Override
    public void onRightBtnClick() {
        this.dialogManager.reportST(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "03_001", 200);
        this.dialogManager.dialogResult = true;
        this.dialogManager.onDialogDismissed();
    }

    @Override
    public void onCancell() {
        this.dialogManager.reportST(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "05_001", 200);
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
    }
}
