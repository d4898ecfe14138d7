package com.tencent.assistantv2.st;

import java.util.List;

/**
 * Told about a batch of statistics records of one type as it goes out, unpacked.
 */
public interface CacheCallback {
    void onSendDataBatch(byte type, List<byte[]> dataList);
}
