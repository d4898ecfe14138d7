/*
 * Left-button handler for a two-button dialog: runs info.onLeftBtnClick, then dismisses. With null
 * info it does neither, and the dialog stays open.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.AppConst;

final class LeftBtnClickListener implements View.OnClickListener {
    final AppConst.TwoBtnDialogInfo info;
    final Dialog dialog;

    LeftBtnClickListener(AppConst.TwoBtnDialogInfo info, Dialog dialog) {
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.info != null) {
            this.info.onLeftBtnClick();
            this.dialog.dismiss();
        }

    }
}
