package com.tencent.assistantv2.adapter.smartlist;

import android.widget.TextView;
import com.tencent.assistant.component.txscrollview.TXAppIconView;

/**
 * The views of a video row: picture, title, subtitle, summary and play count.
 */
class VideoNormalViewHolder {
    TXAppIconView iconView;
    TextView titleView;
    TextView subtitleView;
    TextView summaryView;
    TextView countView;
}
