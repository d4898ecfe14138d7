package com.tencent.assistant.adapter.wifitransfer;

/**
 * Told when a media adapter has received a batch of items from its loader, and when loading is over.
 */
public interface LoaderListener {
    void onLoadFinish(WifiTransferMediaAdapter<?> adapter, int count);

    void onLoadOver();
}
