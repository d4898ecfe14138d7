package com.tencent.assistant.adapter.wifitransfer;

import android.view.View;

/**
 * Click listener of the blank cells that fill a short row: it takes the tap so that it does not
 * reach the row, and does nothing with it.
 */
class EmptyCellClickListener implements View.OnClickListener {
    final WifiReceiveAdapter adapter;

    EmptyCellClickListener(WifiReceiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A blank cell shows no file, so there is nothing to open.
    }
}
