package com.tencent.assistant.component.popwindow;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on an app of the backup recovery window checks or unchecks it and updates the confirm
 * button's count and size.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final BackupRecoveryPopWindowView view;

    ItemClickListener(BackupRecoveryPopWindowView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        view.listAdapter.toggleSelection(position);
        view.updateConfirmButton();
    }
}
