/*
 * Maps the three outcomes of a two-button dialog onto the manager's dealWithResult (cancel, left,
 * right) and calls onDialogDismissed, then reports a statistic through reportST. Unlike the
 * dialogResult listeners, the caller learns which button was chosen, not just yes or no. The right
 * button also opens the not-enough-space page through FunctionUtils.showInstallSpaceNotEnough with
 * the forwardPage given at construction.
 */
package com.tencent.assistant.utils.installuninstall;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.TwoBtnDialogInfo;
import com.tencent.assistant.utils.FunctionUtils;
import com.tencent.assistant.utils.FunctionUtils.InstallSpaceNotEnoughForwardPage;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager.DIALOG_DEALWITH_RESULT;

class InstallSpaceForwardDialogListener extends TwoBtnDialogInfo {
    final InstallUninstallDialogManager dialogManager;
    final InstallSpaceNotEnoughForwardPage forwardPage;

    InstallSpaceForwardDialogListener(InstallUninstallDialogManager dialogManager, InstallSpaceNotEnoughForwardPage forwardPage) {
        this.dialogManager = dialogManager;
        this.forwardPage = forwardPage;
    }

    @Override
    public void onCancell() {
        // Cancel reports its own event code, separate from the left button's, so the two exits can
        // be told apart in the statistics.
        this.dialogManager.dealWithResult = DIALOG_DEALWITH_RESULT.RESULT_CANCEL;
        this.dialogManager.onDialogDismissed();
        this.dialogManager.reportST(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "00_003", 200);
    }

    @Override
    public void onLeftBtnClick() {
        this.dialogManager.dealWithResult = DIALOG_DEALWITH_RESULT.RESULT_LEFT_BUTTON;
        this.dialogManager.onDialogDismissed();
        this.dialogManager.reportST(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "00_002", 1232);
    }

    @Override
    public void onRightBtnClick() {
        // The result is stored and the dialog dismissed before the forward page is opened.
        this.dialogManager.dealWithResult = DIALOG_DEALWITH_RESULT.RESULT_RIGHT_BUTTON;
        this.dialogManager.onDialogDismissed();
        FunctionUtils.showInstallSpaceNotEnough(this.pageId, true, this.forwardPage);
        this.dialogManager.reportST(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "00_001", 200);
    }
}
