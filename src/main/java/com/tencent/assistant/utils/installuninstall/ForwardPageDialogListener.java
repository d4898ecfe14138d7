/*
 * Handles a two-button dialog whose right button calls FunctionUtils.runDelayedTask with the page
 * id and the current task's file size. Every outcome first stores a false dialogResult and calls
 * onDialogDismissed, then reports a statistic through reportST with this.pageId and the current
 * activity's page id; cancel and the left button report the same event code.
 */
package com.tencent.assistant.utils.installuninstall;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.TwoBtnDialogInfo;
import com.tencent.assistant.utils.FunctionUtils;

class ForwardPageDialogListener extends TwoBtnDialogInfo {
    final InstallUninstallDialogManager dialogManager;

    ForwardPageDialogListener(InstallUninstallDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onCancell() {
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
        this.dialogManager.reportST(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "00_002", 1232);
    }

    @Override
    public void onLeftBtnClick() {
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
        this.dialogManager.reportST(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "00_002", 1232);
    }

    @Override
    public void onRightBtnClick() {
        this.dialogManager.dialogResult = false;
        this.dialogManager.onDialogDismissed();
        // Reads dialogManager.taskBean, so the manager must still hold a task when the right
        // button is pressed.
        FunctionUtils.runDelayedTask(this.pageId, this.dialogManager.taskBean.fileSize);
        this.dialogManager.reportST(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "00_001", 200);
    }
}
