/*
 * Forwards a dialog cancel to info.onCancell. info is read without a null check, so it must be
 * non-null when a cancel happens.
 */
package com.tencent.assistant.utils;

import android.content.DialogInterface;

import com.tencent.assistant.AppConst;

final class TwoBtnDialogCancelAdapter implements DialogInterface.OnCancelListener {
    final AppConst.TwoBtnDialogInfo info;

    TwoBtnDialogCancelAdapter(AppConst.TwoBtnDialogInfo info) {
        this.info = info;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.info.onCancell();
    }
}
