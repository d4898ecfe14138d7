/*
 * View holder for one grid cell of StartPopWindowGridViewAdapter. It caches the icon, title,
 * subtitle and check views and keeps a reference to that adapter.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

class GridItemHolder {
    TXImageView iconView;
    TextView titleView;
    TextView subtitleView;
    ImageView checkView;
    
    final StartPopWindowGridViewAdapter adapter;
    
    GridItemHolder(StartPopWindowGridViewAdapter adapter) {
        this.adapter = adapter;
    }
    
}
