package com.tencent.assistantv2.activity;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.utils.TemporaryThreadManager;

/**
 * The user info dialog's the cancel button: closes the dialog and stops the loading on a worker thread.
 */
class OemTabStopRunnableDismiss implements View.OnClickListener {

    final OemAssistantTabActivity activity;
    final Dialog dialog;

    OemTabStopRunnableDismiss(OemAssistantTabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        TemporaryThreadManager.get().start(new OemTabStopRunnable(this.activity));
    }
}
