package com.tencent.assistant.adapter.wifitransfer;

import java.util.ArrayList;

/**
 * The cells of one row of the received-files grid, one holder per column.
 */
class RowHolder {
    final WifiReceiveAdapter adapter;
    final ArrayList<CellHolder> cells = new ArrayList<CellHolder>();

    RowHolder(WifiReceiveAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < adapter.columnCount; i++) {
            cells.add(new CellHolder());
        }
    }
}
