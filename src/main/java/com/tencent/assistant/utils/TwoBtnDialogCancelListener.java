/*
 * Forwards a dialog cancel to info.onCancell. showShareDialog uses this listener only after
 * checking that info is non-null.
 */
package com.tencent.assistant.utils;

import android.content.DialogInterface;

import com.tencent.assistant.AppConst;

final class TwoBtnDialogCancelListener implements DialogInterface.OnCancelListener {
    final AppConst.TwoBtnDialogInfo info;

    TwoBtnDialogCancelListener(AppConst.TwoBtnDialogInfo info) {
        this.info = info;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.info.onCancell();
    }
}
