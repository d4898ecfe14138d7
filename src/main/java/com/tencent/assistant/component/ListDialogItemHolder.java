package com.tencent.assistant.component;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of one list dialog row along with its owning adapter.
 */
class ListDialogItemHolder {
    public View checkIcon;
    public View iconView;
    final ListDialogView.ListDialogAdapter adapter;
    public TextView titleText;

    ListDialogItemHolder(ListDialogView.ListDialogAdapter listDialogView$ListDialogAdapter) {
        this.adapter = listDialogView$ListDialogAdapter;
    }
}
