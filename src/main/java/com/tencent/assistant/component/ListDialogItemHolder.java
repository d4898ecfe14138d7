/*
 * Groups the check icon, icon and title views of one ListDialogAdapter row in a single object,
 * together with the adapter the row belongs to.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.TextView;

class ListDialogItemHolder {
    public View checkIcon;
    public View iconView;
    final ListDialogAdapter adapter;
    public TextView titleText;

    ListDialogItemHolder(ListDialogAdapter adapter) {
        this.adapter = adapter;
    }
}
