package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one row of the about page list.
 */
class ViewHolder {
    final AboutAdapter adapter;
    View topPadding;
    View topBlock;
    TextView nameText;
    TextView newLogo;
    TextView summaryText;
    View divider;
    View bottomPadding;

    ViewHolder(AboutAdapter adapter) {
        this.adapter = adapter;
    }
}
