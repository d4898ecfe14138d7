package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Parts every download-list row has: its position, the "more" row, the extra area and the divider.
 */
public class BaseItemViewHolder {
    public int groupPosition;
    public int childPosition;
    public RelativeLayout moreLayout;
    public RelativeLayout extraLayout;
    public ImageView dividerView;
}
