package com.tencent.assistant.adapter;

import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of one entry in the app detail configuration grid.
 */
class AppCfgViewHolder {
    final AppDetailAppCfgAdapter adapter;
    TXImageView icon;
    TextView label;

    AppCfgViewHolder(AppDetailAppCfgAdapter adapter) {
        this.adapter = adapter;
    }
}
