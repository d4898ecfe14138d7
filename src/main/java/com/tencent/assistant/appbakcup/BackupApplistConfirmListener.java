package com.tencent.assistant.appbakcup;

import android.view.View;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Confirm button. The stat is reported and the dialog dismissed even when no presenter is
 * set.
 */
class BackupApplistConfirmListener implements View.OnClickListener {
    final BackupApplistDialog dialog;

    BackupApplistConfirmListener(BackupApplistDialog backupApplistDialog) {
        this.dialog = backupApplistDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.presenter != null) {
            // The selection is read from the adapter before dismiss runs.
            this.dialog.presenter.onConfirm(this.dialog.adapter.getCheckedApps());
        }
        StatReporter.reportSTInfo(new STInfoV2(20101201, "04_001", 0, "-1", 200));
        this.dialog.dismiss();
    }
}
