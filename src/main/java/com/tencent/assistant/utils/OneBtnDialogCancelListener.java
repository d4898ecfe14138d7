package com.tencent.assistant.utils;

import android.content.DialogInterface;

import com.tencent.assistant.AppConst;

/**
 * Forwards a cancel (such as a back press) of a one-button dialog to onCancell.
 */
final class OneBtnDialogCancelListener implements DialogInterface.OnCancelListener {
    final AppConst.OneBtnDialogInfo info;

    OneBtnDialogCancelListener(AppConst.OneBtnDialogInfo info) {
        this.info = info;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.info.onCancell();
    }
}
