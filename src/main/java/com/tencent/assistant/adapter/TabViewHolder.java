/*
 * Caches one tab row's title, icon, badge and divider views together with the owning
 * AssistantTabAdapterNew.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TabViewHolder {
    View root;
    TextView titleView;
    ImageView iconView;
    ImageView badgeView;
    View divider;

    final AssistantTabAdapterNew adapter;

    TabViewHolder(AssistantTabAdapterNew adapter) {
        this.adapter = adapter;
    }
}
