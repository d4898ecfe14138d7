package com.tencent.assistant.adapter.wifitransfer;

import android.widget.TextView;

/**
 * Tag of a received-files grid row: the section title, or the row of cells.
 */
class HeaderHolder {
    final WifiReceiveAdapter adapter;
    TextView title;
    RowHolder rowHolder;

    HeaderHolder(WifiReceiveAdapter adapter) {
        this.adapter = adapter;
    }
}
