/*
 * Caches the single title TextView of an AppGroupExpandableAdapter row.
 */
package com.tencent.assistantv2.adapter;

import android.widget.TextView;

class TitleViewHolder {

    final AppGroupExpandableAdapter owner;

    TextView titleView;

    TitleViewHolder(AppGroupExpandableAdapter owner) {
        this.owner = owner;
    }
}
