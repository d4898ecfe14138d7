/*
 * Maps ShareQzView's clicks onto the two-button info. Submit runs onRightBtnClick and cancel runs
 * onLeftBtnClick, and each then dismisses the dialog. With null info both clicks do nothing, and
 * the dialog stays open.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.ShareQzView;

final class ShareDialogCallback implements ShareQzView.ICallback {
    final AppConst.TwoBtnDialogInfo info;
    final Dialog dialog;

    ShareDialogCallback(AppConst.TwoBtnDialogInfo dialogInfo, Dialog dialog) {
        this.info = dialogInfo;
        this.dialog = dialog;
    }

    @Override
    public void onSubmitClick() {
        if (this.info != null) {
            this.info.onRightBtnClick();
            this.dialog.dismiss();
        }

    }

    @Override
    public void onCancelClick() {
        if (this.info != null) {
            this.info.onLeftBtnClick();
            this.dialog.dismiss();
        }

    }
}
