package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.AppConst;

/**
 * The one button of a one-button dialog: runs the callback, then closes the dialog. With no info the click
 * is ignored.
 */
final class OneBtnClickListener implements View.OnClickListener {
    final AppConst.OneBtnDialogInfo info;
    final Dialog dialog;

    OneBtnClickListener(AppConst.OneBtnDialogInfo info, Dialog dialog) {
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.info != null) {
            this.info.onBtnClick();
            this.dialog.dismiss();
        }
    }
}
