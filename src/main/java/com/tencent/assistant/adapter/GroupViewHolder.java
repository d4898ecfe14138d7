package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of a group header row in the grouped app lists.
 */
class GroupViewHolder {
    /** The adapter the row belongs to. */
    final BaseExpandableListAdapter adapter;
    View root;
    RelativeLayout rootLayout;
    TextView titleView;
    TextView countView;

    GroupViewHolder(BaseExpandableListAdapter adapter) {
        this.adapter = adapter;
    }
}
