package com.tencent.assistant.component.popwindow;

import android.view.View;

/**
 * The confirm button of the backup recovery window downloads the checked apps.
 */
class ConfirmClickListener implements View.OnClickListener {
    final BackupRecoveryPopWindowView view;

    ConfirmClickListener(BackupRecoveryPopWindowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.downloadSelectedApps();
    }
}
