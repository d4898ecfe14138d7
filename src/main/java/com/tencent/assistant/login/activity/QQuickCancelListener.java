/*
 * On cancel of the quick login dialog, cancels the WtLoginManager login, then dismisses the dialog
 * and finishes its owner activity through dismissAndFinish.
 */
package com.tencent.assistant.login.activity;

import android.content.DialogInterface;

import com.tencent.assistant.login.WtLoginManager;

class QQuickCancelListener implements DialogInterface.OnCancelListener {

    final QQuickLoginDialog dialog;

    QQuickCancelListener(QQuickLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        WtLoginManager.getInstance().cancelLogin();
        this.dialog.dismissAndFinish();
    }
}
