package com.tencent.assistant.adapter;

import android.widget.TextView;

/**
 * Views of a group header in the app group list.
 */
class AppGroupHeaderHolder {
    final AppGroupExpandableAdapter adapter;
    TextView titleView;

    AppGroupHeaderHolder(AppGroupExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
