/*
 * Click listener that dismisses the dialog it was built with and does nothing else on click.
 */
package com.tencent.assistantv2.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final Dialog dialog;
    final OemAssistantTabActivity activity;

    DismissDialogListener(OemAssistantTabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
