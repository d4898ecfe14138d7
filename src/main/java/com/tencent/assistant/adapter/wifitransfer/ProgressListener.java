package com.tencent.assistant.adapter.wifitransfer;

import com.tencent.assistant.localres.WiFiReceiveItem;

/**
 * Told when the received-files grid has new items, and when one of its files is clicked.
 */
public interface ProgressListener {
    void onLoadFinish(WifiReceiveAdapter adapter, int count);

    /** A received file was clicked: its row position and its index within the row. */
    void onItemClick(WiFiReceiveItem item, int position, int index);
}
