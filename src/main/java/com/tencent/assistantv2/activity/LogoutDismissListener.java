/*
 * Click listener that logs the user out through the LoginProxy singleton and then dismisses its
 * dialog, so the dialog closes only after logout returns.
 */
package com.tencent.assistantv2.activity;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.login.LoginProxy;

class LogoutDismissListener implements View.OnClickListener {

    final Dialog dialog;
    final OemAssistantTabActivity activity;

    LogoutDismissListener(OemAssistantTabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        LoginProxy.getInstance().logout();
        this.dialog.dismiss();
    }
}
