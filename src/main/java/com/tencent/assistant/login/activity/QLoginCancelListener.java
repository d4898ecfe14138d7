/*
 * On cancel of the password login dialog, cancels the pending WtLoginManager login and finishes
 * the owner activity when one is set; the stored dialog is used, not the callback parameter.
 */
package com.tencent.assistant.login.activity;

import android.content.DialogInterface;

import com.tencent.assistant.login.WtLoginManager;

class QLoginCancelListener implements DialogInterface.OnCancelListener{

    final QLoginDialog dialog;

    QLoginCancelListener(QLoginDialog dailog) {
        this.dialog = dailog;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        WtLoginManager.getInstance().cancelLogin();
        if (this.dialog.getOwnerActivity() != null) {
            this.dialog.getOwnerActivity().finish();
        }
        return;
    }
}
