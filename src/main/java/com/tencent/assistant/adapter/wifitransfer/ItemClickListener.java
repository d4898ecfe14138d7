package com.tencent.assistant.adapter.wifitransfer;

import android.view.View;

import com.tencent.assistant.localres.WiFiReceiveItem;

/**
 * A click on a received file is passed to the grid's listener with the file and its place.
 */
class ItemClickListener implements View.OnClickListener {
    final WifiReceiveAdapter adapter;
    final WiFiReceiveItem item;
    final int position;
    final int index;

    ItemClickListener(WifiReceiveAdapter adapter, WiFiReceiveItem item, int position, int index) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item, position, index);
        }
    }
}
