package com.tencent.assistantv2.adapter.smartlist;

import android.widget.TextView;

/**
 * The views of a rich book row: those of a plain book row plus subtitle, label, tag and extra text.
 */
class EbookExtendedViewHolder extends EbookNormalViewHolder {
    TextView subtitleView;
    TextView topLabelView;
    TextView tagView;
    TextView extraView;
}
