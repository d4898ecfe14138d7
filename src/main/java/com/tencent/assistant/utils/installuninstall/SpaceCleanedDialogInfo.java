package com.tencent.assistant.utils.installuninstall;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;

/**
 * Tells that space is still short after a clean: the button and cancel only close it, leaving
 * dialogResult false.
 */
class SpaceCleanedDialogInfo extends AppConst.OneBtnDialogInfo {
    final InstallUninstallDialogManager dialogManager;

    SpaceCleanedDialogInfo(InstallUninstallDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onBtnClick() {
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
        this.dialogManager.reportST(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "00_001", 200);
    }

    @Override
    public void onCancell() {
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
        this.dialogManager.reportST(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "00_002", 200);
    }
}
