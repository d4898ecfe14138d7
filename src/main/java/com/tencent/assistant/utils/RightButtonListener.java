/*
 * Click handler for a two-button dialog's right button: it calls the info's right callback and
 * then dismisses the dialog.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.AppConst;

final class RightButtonListener implements View.OnClickListener {
    final Dialog dialog;
    final AppConst.TwoBtnDialogInfo dialogInfo;

    RightButtonListener(AppConst.TwoBtnDialogInfo twoBtnDialogInfo, Dialog dialog) {
        this.dialogInfo = twoBtnDialogInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With null info, the click does nothing and the dialog stays open. If the callback
        // throws, dismiss is skipped.
        if (this.dialogInfo != null) {
            this.dialogInfo.onRightBtnClick();
            this.dialog.dismiss();
        }
    }
}
