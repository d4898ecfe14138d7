/*
 * A click handler for the forbidden dialog that exits the whole application through AstApp rather
 * than just closing the dialog.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.qq.AppService.AstApp;

class ForbiddenDialogExitClickListener implements View.OnClickListener {
    final ForbiddenDialogActivity activity;

    ForbiddenDialogExitClickListener(ForbiddenDialogActivity forbiddenDialogActivity) {
        this.activity = forbiddenDialogActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AstApp.getInstance().exitApp();
    }
}
