/*
 * Toggles the select-all button, then checks or unchecks every app in the dialog's adapter to
 * match its new state and refreshes the summary, after first setting explicitSummary.
 */
package com.tencent.assistant.appbakcup;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final BackupApplistDialog dialog;

    SelectAllClickListener(BackupApplistDialog backupApplistDialog) {
        this.dialog = backupApplistDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.explicitSummary = true;
        // The flip happens first, so the next line reads the new state, not the old one.
        this.dialog.selectAllButton.setSelected(!this.dialog.selectAllButton.isSelected());
        boolean status = this.dialog.selectAllButton.isSelected();
        this.dialog.adapter.setAllChecked(status);
        this.dialog.refreshSummary();
    }
}
