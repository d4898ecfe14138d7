/*
 * Left-button click handler like LeftButtonListener, except that any Throwable from the callback
 * or from dismiss is caught and dropped.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.AppConst;

final class SafeLeftButtonListener implements View.OnClickListener {
    final Dialog dialog;
    final AppConst.TwoBtnDialogInfo dialogInfo;

    SafeLeftButtonListener(AppConst.TwoBtnDialogInfo twoBtnDialogInfo, Dialog dialog) {
        this.dialogInfo = twoBtnDialogInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialogInfo != null) {
            // If the callback throws, dismiss is skipped and the dialog stays open with nothing
            // logged.
            try {
                this.dialogInfo.onLeftBtnClick();
                this.dialog.dismiss();
            } catch (Throwable t) {
            }
        }
    }
}
