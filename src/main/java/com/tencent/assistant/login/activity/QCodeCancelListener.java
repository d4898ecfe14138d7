/*
 * When the code dialog is cancelled, asks WtLoginManager to cancel the pending login, then
 * finishes the dialog's owner activity, skipping the finish when no owner activity is set.
 */
package com.tencent.assistant.login.activity;

import android.content.DialogInterface;

import com.tencent.assistant.login.WtLoginManager;

class QCodeCancelListener implements DialogInterface.OnCancelListener {

    final QCodeDialog dialog;

    QCodeCancelListener(QCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        WtLoginManager.getInstance().cancelLogin();
        if (this.dialog.getOwnerActivity() != null) {
            this.dialog.getOwnerActivity().finish();
        }
    }

}
