/*
 * Right-button handler for a two-button dialog: runs info.onRightBtnClick, then dismisses. With
 * null info it does neither, and the dialog stays open.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.AppConst;

final class RightBtnClickListener implements View.OnClickListener {
    final AppConst.TwoBtnDialogInfo info;
    final Dialog dialog;

    RightBtnClickListener(AppConst.TwoBtnDialogInfo info, Dialog dialog) {
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.info != null) {
            this.info.onRightBtnClick();
            this.dialog.dismiss();
        }

    }
}
