/*
 * Caches the icon, name, size and selection-mark views of one row in BackupRecoveryListAdapter.
 */
package com.tencent.assistantv2.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

class BackupItemHolder {

    final BackupRecoveryListAdapter owner;

    TXImageView iconView;

    TextView nameView;
    TextView sizeView;

    ImageView selectFlagView;

    BackupItemHolder(BackupRecoveryListAdapter owner) {
        this.owner = owner;
    }
}
