/*
 * Holds a topic row's expandable item views and title, read by TopicDetailInfoProvider.
 */
package com.tencent.assistant.adapter;

import android.widget.TextView;

import com.tencent.assistant.adapter.onemoreapp.ExpandableItemViews;

class TopicViewHolder {
    ExpandableItemViews itemInfo;
    TextView titleView;
}
