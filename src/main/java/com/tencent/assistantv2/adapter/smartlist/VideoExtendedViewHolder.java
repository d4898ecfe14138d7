package com.tencent.assistantv2.adapter.smartlist;

import android.widget.TextView;

/**
 * The views of a rich video row: those of a plain video row plus labels, badge and extra text.
 */
class VideoExtendedViewHolder extends VideoNormalViewHolder {
    TextView topLabelView;
    TextView bottomLabelView;
    TextView badgeView;
    TextView extraView;
}
