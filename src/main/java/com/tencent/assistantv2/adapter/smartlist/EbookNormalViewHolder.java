package com.tencent.assistantv2.adapter.smartlist;

import android.widget.TextView;
import com.tencent.assistant.component.txscrollview.TXAppIconView;

/**
 * The views of a book row: cover, title, author, summary and chapter count.
 */
class EbookNormalViewHolder {
    TXAppIconView iconView;
    TextView titleView;
    TextView authorView;
    TextView summaryView;
    TextView countView;
}
