package com.tencent.assistantv2.activity;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.utils.TemporaryThreadManager;

/**
 * The user info dialog's the OK button: closes the dialog and starts the loading on a worker thread.
 */
class OemTabStartRunnableDismiss implements View.OnClickListener {

    final OemAssistantTabActivity activity;
    final Dialog dialog;

    OemTabStartRunnableDismiss(OemAssistantTabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        TemporaryThreadManager.get().start(new OemTabStartRunnable(this.activity));
    }
}
