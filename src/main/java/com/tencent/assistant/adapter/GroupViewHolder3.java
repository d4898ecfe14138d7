package com.tencent.assistant.adapter;

import android.widget.TextView;

/**
 * Views of a group header in the app group list.
 */
class GroupViewHolder3 {
    final AppGroupExpandableAdapter adapter;
    TextView titleView;

    GroupViewHolder3(AppGroupExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
