/*
 * A click handler for the forbidden dialog that takes the click and does nothing, so the dialog
 * stays as it is.
 */
package com.tencent.assistant.activity;

import android.view.View;

class ForbiddenDialogNoopClickListener implements View.OnClickListener {
    final ForbiddenDialogActivity activity;

    ForbiddenDialogNoopClickListener(ForbiddenDialogActivity forbiddenDialogActivity) {
        this.activity = forbiddenDialogActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
